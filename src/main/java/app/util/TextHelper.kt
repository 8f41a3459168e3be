/*
 * Text utilities: a case-insensitive substring test, a regex email check, and a routine that makes
 * the first case-insensitive match of a phrase in a TextView a colored, underlined, tappable link.
 */
package app.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import com.melrario.authenticator.app.App
import java.util.regex.Matcher
import java.util.regex.Pattern

object TextHelper {

    @JvmStatic
    fun containsIgnoreCase(str: String, subString: String): Boolean = str.contains(subString, ignoreCase = true)

    fun isValidEmail(email: String): Boolean {
        // Accepts word characters, dots and hyphens before @, then one or more labels each ending
        // in a dot, then 2 to 4 letters. A final label of six letters therefore fails.
        val pattern: Pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE)
        val matcher: Matcher = pattern.matcher(email)
        return matcher.matches()
    }

    fun setClickableText(
        textView: TextView, clickableText: String, @ColorRes textColor: Int,
        onClickListener: View.OnClickListener
    ) {
        val ss = SpannableString(textView.text)
        val spannableText: String = ss.toString()
        // The phrase must occur in the text; otherwise start is -1 and setSpan throws. Example:
        // text "Read terms" with phrase "Terms" gives start 5 and end 9, so the span covers [5,
        // 10).
        val start: Int =
            spannableText.indexOf(clickableText, startIndex = 0, ignoreCase = true)
        val end = start + clickableText.length - 1

        // link click listener
        val linkClickSpan = LinkClickSpan(onClickListener)
        ss.setSpan(
            linkClickSpan,
            start,
            end + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val context = App.instance
        // link text color
        ss.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    context.applicationContext.resources,
                    textColor,
                    context.applicationContext.theme
                )
            ),
            start,
            end + 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        textView.text = ss
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    class LinkClickSpan(private val listener: View.OnClickListener) : ClickableSpan() {
        /**
         * Keeps the standard link drawing from super, then forces the default typeface and
         * underlining.
         */
        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint.typeface = Typeface.DEFAULT
            paint.isUnderlineText = true
        }

        override fun onClick(widget: View) {
            listener.onClick(widget)
        }
    }
}
