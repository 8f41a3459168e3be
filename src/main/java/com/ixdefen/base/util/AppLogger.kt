/*
 * Appends timestamped lines to app.log in the files folder and echoes them to logcat when debug is
 * on. Before init, file is null and debug is false, so log drops every line.
 */
package com.ixdefen.base.util

import android.content.Context
import android.util.Log
import java.io.File
import java.util.Date

/**
 * The WeKey screens' log: each line goes to a file in the app's files folder (the file that feedback
 * can attach), and to logcat when debug is on. Without keepOldFile each start begins a new file.
 */
object AppLogger {
    private var file: File? = null
    private var debug = false

    @JvmStatic
    fun init(context: Context, debug: Boolean, keepOldFile: Boolean) {
        this.debug = debug
        file = File(context.filesDir, "app.log").also { if (!keepOldFile) it.delete() }
    }

    @JvmStatic
    fun log(tag: String, message: String?) {
        if (debug) Log.d(tag, message.toString())
        file?.appendText("${Date()} $tag: $message\n")
    }

    /**
     * Null before init, and also until the first line has been written.
     */
    @JvmStatic
    fun logFile(): File? = file?.takeIf { it.exists() }
}
