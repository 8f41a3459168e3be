/*
 * Holds the application context set by init and a Handler on the main looper, built on first use,
 * so code without a context can reach both. appContext throws until init has run.
 */
package com.ixdefen.base.util

import android.content.Context
import android.os.Handler
import android.os.Looper

/** The application context and the main-thread handler that the WeKey screens reach through it. */
object Base64Codec {
    private lateinit var context: Context
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun appContext(): Context = context

    @JvmStatic
    fun mainHandler(): Handler = handler

}
