package util

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

/**
 * Darkens a color.
 * @param color The color to darken.
 * @param factor The factor to multiply each color channel by.
 *               A factor of 0.0 will result in black.
 *               A factor of 1.0 will return the original color.
 * @return The darkened color.
 */
fun darken(@ColorInt color: Int, factor: Float): Int {
    // Alpha is kept unchanged so only the color channels are scaled.
    val alpha = Color.alpha(color)
    // A factor above 1.0 brightens instead; for example 200 * 1.5 rounds to 300, which the cap
    // below cuts to 255.
    val red = (Color.red(color) * factor).roundToInt()
    val green = (Color.green(color) * factor).roundToInt()
    val blue = (Color.blue(color) * factor).roundToInt()

    // Cap the channel values at 255
    return Color.argb(
        alpha,
        red.coerceAtMost(255),
        green.coerceAtMost(255),
        blue.coerceAtMost(255)
    )
}
