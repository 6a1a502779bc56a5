package palette

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/*
 * The fasting screens' colours (the IF home), the project's own fill of the names its callers give: the
 * screen's light background, dark primary text, grey secondary text, the toolbar icon's tint and the
 * disabled and enabled button colours; fastingColorScheme is the Material colours BaseBlackTheme takes
 * for those screens, built from the same values.
 */

val screenBackground: Color = Color(0xFFF7F7F7)
val textPrimary: Color = Color(0xFF1A1A1A)
val textSecondary: Color = Color(0xFF6B6B6B)
val toolbarIcon: Color = Color(0xFF1A1A1A)
val buttonDisabled: Color = Color(0xFFE0E0E0)
val buttonText: Color = Color(0xFFFFFFFF)

fun fastingColorScheme(): Colors = lightColors(
    primary = textPrimary,
    onPrimary = buttonText,
    background = screenBackground,
    onBackground = textPrimary,
    surface = Color.White,
    onSurface = textPrimary,
)
