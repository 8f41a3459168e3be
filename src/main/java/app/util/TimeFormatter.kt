/*
 * Formats a millisecond epoch timestamp as year-month-day hour:minute in the device's default time
 * zone.
 */
package app.util

import com.mellalor.wekey.R
import com.melrario.authenticator.app.App
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatter {
    private val yesterdayText by lazy {
        App.instance.applicationContext.getString(
            R.string.yesterday
        )
    }

    private val lastMinuteText by lazy {
        App.instance.applicationContext.getString(
            R.string.last_minute
        )
    }

    private val justNowText by lazy {
        App.instance.applicationContext.getString(
            R.string.just_now
        )
    }

    @JvmStatic
    fun formatTimestamp(timestamp: Long): String {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
        // Locale.CHINA fixes the formatting conventions whatever the device locale is.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        return formatter.format(Date(timestamp))
    }
}
