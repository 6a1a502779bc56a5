package viewutils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/**
 * Paints the text with a left-to-right gradient of [colors] across its measured width (the
 * assistant personality sheet's title).
 */
fun TextView.applyGradient(colors: IntArray) {
    val width = paint.measureText(text?.toString() ?: "")
    paint.shader = LinearGradient(0f, 0f, width, textSize, colors, null, Shader.TileMode.CLAMP)
    invalidate()
}

/** A string worth sending: not blank and not the text "null". */
fun String?.isValidString(): Boolean = !isNullOrBlank() && !equals("null", ignoreCase = true)
