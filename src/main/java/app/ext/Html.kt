/*
 * Converts an HTML string into styled Spanned text, using the flags overload on API 24 and later.
 */
package app.ext

import android.os.Build
import android.text.Html
import android.text.Spanned

fun String.toSpanned(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(this)
    }
}
