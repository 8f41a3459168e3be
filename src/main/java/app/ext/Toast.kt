/*
 * Logs each toast request, then shows a colored MotionToast on the given activity using the
 * bundled Helvetica font.
 */
package app.ext

import android.app.Activity
import app.crash.AppLogger
import app.crash.EventTag
import app.crash.LogCategory
import app.crash.LogLevel
import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import androidx.core.content.res.ResourcesCompat
import www.sanju.motiontoast.MotionToast

/** Displays a colored motion toast message. */
fun showColoredToast(activity: Activity, message: String, type: String) {
    // The activity, message and type are all logged, so every toast that is shown can be traced in
    // the log file.
    AppLogger.logMessage(LogLevel.LOG, LogCategory.LOG_FILE, EventTag.USER_PRESENCE_VIEW, "ToastExtension.kt: showColoredMotionToast: activity: $activity message: $message type: $type")
    // The title is null, so only the message is shown, and the font is loaded through the
    // application context rather than the activity.
    MotionToast.createColorToast(activity, null, message, type, 80, 5000L, ResourcesCompat.getFont(App.appContext, R.font.helvetica_regular))
}
