package com.ixdefen.base.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64

/**
 * Base64 for the FIDO messages the WeKey screens carry, and the application context and main-thread
 * handler that the screens reach through it.
 */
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

    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @JvmStatic
    fun decode(text: String?): ByteArray? = text?.let { Base64.decode(it, Base64.DEFAULT) }
}
