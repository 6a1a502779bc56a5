package colors

import androidx.compose.ui.graphics.Color
import color.parseColor

/**
 * This colour string ("#RRGGBB" or "#AARRGGBB") as a colour, or [defaultColor] when it cannot be
 * read.
 */
fun String.parseColorOrDefault(defaultColor: Color): Color = parseColor(this, defaultColor)
