/*
 * Forwards debug, warning and error messages to Android's Log under the caller's tag, with
 * @JvmStatic entry points so Java callers reach them as static methods. The fields read the
 * application context, string resources and external storage path once, when the object is first
 * touched, so a failure there surfaces at the first logging call.
 */
package app.glide

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import java.text.DateFormat
import java.text.SimpleDateFormat

object AppLogger {
    /**
     * Read once at object initialization, so every later call works against that same context.
     */
    private val context: Context = App.appContext
    /** Bound to the main looper, so that the first use may come from any thread. */
    private val handler = Handler(Looper.getMainLooper())
    private val externalStoragePath = Environment.getExternalStorageDirectory().absolutePath
    private val appName = context.getString(R.string.app_name)
    private val appLabel = context.getString(R.string.app_name)
    /**
     * Joins the storage path with two copies of the same app_name string, e.g. a root of /sdcard
     * gives /sdcard/<name>/<name>.
     */
    private val logDirectory = String.format("%s/%s/%s", externalStoragePath, appName, appLabel)

    @SuppressLint("SimpleDateFormat")
    private val timeFormat: DateFormat = SimpleDateFormat("HH:mm:ss")

    @JvmStatic
    fun debug(tag: String, msg: String) {
        logDebug(tag, msg)
    }

    private fun logDebug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        logError(tag, msg)
    }

    @JvmStatic
    fun errorWithException(tag: String, msg: String, e: Exception) {
        logError(tag, msg, e)
    }

    /**
     * Both error entry points end here; without an exception, Log.e records only the message with
     * no stack trace.
     */
    private fun logError(tag: String, msg: String, exception: Exception? = null) {
        Log.e(tag, msg, exception)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        logWarning(tag, msg)
    }

    private fun logWarning(tag: String, msg: String) {
        Log.w(tag, msg)
    }
}
