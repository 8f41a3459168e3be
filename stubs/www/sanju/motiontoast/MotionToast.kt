// Stand-in for www.sanju.motiontoast.MotionToast of the MotionToast library (not served here; the code calls it
// under the obfuscated name qh.a_2.l.a): a toast whose colour tells its style (success, error, warning, info),
// with a title (the style when none is given) and the message, at the given gravity, shown long for
// durations over two seconds. The real one animates an icon; this one shows the coloured text.
package www.sanju.motiontoast

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

class MotionToast {
    companion object {
        fun createColorToast(
            context: Activity,
            title: String?,
            message: String,
            style: String,
            position: Int,
            duration: Long,
            font: Typeface?
        ) {
            val color = when (style.uppercase()) {
                "SUCCESS" -> Color.parseColor("#2E7D32")
                "ERROR", "FAILED", "DELETE" -> Color.parseColor("#C62828")
                "WARNING", "NO INTERNET" -> Color.parseColor("#EF6C00")
                "INFO" -> Color.parseColor("#1565C0")
                else -> Color.DKGRAY
            }
            val layout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(color)
                setPadding(32, 24, 32, 24)
            }
            listOf(title ?: style, message).forEachIndexed { index, text ->
                layout.addView(TextView(context).apply {
                    this.text = text
                    setTextColor(Color.WHITE)
                    typeface = if (index == 0) Typeface.create(font, Typeface.BOLD) else font
                })
            }
            Toast(context.applicationContext).apply {
                @Suppress("DEPRECATION")
                view = layout
                setGravity(position or Gravity.CENTER_HORIZONTAL, 0, 100)
                this.duration = if (duration > 2000L) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                show()
            }
        }
    }
}
