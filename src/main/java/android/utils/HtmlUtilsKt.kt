/*
 * Turns an HTML string into styled text, returning null when the input or the parsed result is
 * empty, and parses twice when the source holds escaped angle brackets.
 */
package android.utils

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils

fun String.parseHtml(): CharSequence? = if (TextUtils.isEmpty(this)) {
    null
} else {
    val resultHtml: Spanned? = fromHtmlCompat(this)
    if (resultHtml == null || TextUtils.isEmpty(resultHtml)) {
        null
    } else {
        // Escaped markup is parsed a second time so the decoded tags are rendered.
        if (this.contains("&lt;") && this.contains("&gt;")) {
            // For example, &lt;b&gt;Hi&lt;/b&gt; first becomes the literal text <b>Hi</b>, which
            // this pass renders as a bold Hi.
            fromHtmlCompat(resultHtml.toString())
        } else {
            resultHtml
        }
    }
}

private fun fromHtmlCompat(value: String): Spanned? {
    // FROM_HTML_MODE_LEGACY gives the same result as the one-argument parse used below API 24.
    return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(value)
    })
}
