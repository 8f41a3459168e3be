/*
 * Shows short toasts with the application context stored by init. show must be called on the main
 * thread. postMsg posts that call there from any thread through a new main-looper Handler each
 * time.
 */
package com.ixdefen.base.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Short toasts from anywhere; postMsg hands the toast to the main thread. */
object ToastUtils {
    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun show(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun postMsg(message: String?) {
        Handler(Looper.getMainLooper()).post { show(message) }
    }
}
