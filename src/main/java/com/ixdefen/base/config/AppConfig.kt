/*
 * debuggable stays false until init runs. Kotlin groups the test as (flags and FLAG_DEBUGGABLE) !=
 * 0, a plain bit check.
 */
package com.ixdefen.base.config

import android.content.Context
import android.content.pm.ApplicationInfo

/** What the WeKey screens know of the build they run in. */
object AppConfig {
    var debuggable = false
        private set

    @JvmStatic
    fun init(context: Context) {
        debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
