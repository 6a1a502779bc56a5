package colorparse

import androidx.compose.ui.graphics.Color

/**
 * The Compose colour of a server colour string ("#RRGGBB" or "#AARRGGBB"); [fallback] when the
 * string can't be read.
 */
fun parseColor(color: String, fallback: Color): Color =
    try {
        Color(android.graphics.Color.parseColor(color))
    } catch (e: IllegalArgumentException) {
        fallback
    } catch (e: IndexOutOfBoundsException) {
        fallback
    }
