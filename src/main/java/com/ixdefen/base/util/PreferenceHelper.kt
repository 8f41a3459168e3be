/*
 * Wraps the private preferences file named wekey. init must run before any read or write, because
 * preferences is lateinit.
 */
package com.ixdefen.base.util

import android.content.Context
import android.content.SharedPreferences

/** The WeKey screens' stored values (AUTH_ID, AUTH_ID_LIST, ...). */
object PreferenceHelper {
    private lateinit var preferences: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        preferences = context.getSharedPreferences("wekey", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putString(key: String, value: String?) {
        // apply updates memory at once and writes to disk in the background. A null value removes
        // the key.
        preferences.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun clearAll() {
        preferences.edit().clear().apply()
    }
}
