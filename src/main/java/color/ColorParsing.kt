package color

import androidx.compose.ui.graphics.Color

/**
 * Reads a colour string such as "#RRGGBB" or "#AARRGGBB"; a null or unreadable string gives
 * [defaultColor].
 */
fun parseColor(colorString: String?, defaultColor: Color): Color {
    if (colorString.isNullOrBlank()) return defaultColor
    return try {
        Color(android.graphics.Color.parseColor(colorString.trim()))
    } catch (e: IllegalArgumentException) {
        defaultColor
    }
}
