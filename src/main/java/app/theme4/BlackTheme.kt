/*
 * Provides a Material 2 theme with a grayscale palette: a fixed light color set, a fixed dark
 * color set, and one composable that picks between them and wraps its content in MaterialTheme.
 * Dark colors are used only when the system is in dark mode and ThemeUtils.isDarkModeEnabled also
 * returns true for the application context. Callers may override colors, typography or shapes. By
 * default the theme uses AppFonts.body as the font family and legacyShapes.
 */
package app.theme4

import app.theme3.legacyShapes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme3.AppFonts
import com.obvivio.base.utils.ApplicationWrapperHolder
import com.obvivio.common_theme.ThemeUtils

/**
 * The light set uses a near-black primary and white surfaces, with white text on the primary,
 * secondary and error colors.
 */
private val LightColors = lightColors(
    primary = Color(0xFF121212),
    primaryVariant = Color(0xFF121212),
    secondary = Color(0xFF3D3D3D),
    secondaryVariant = Color(0xFF5F5F5F),
    background = Color(0xFFF6F6F6),
    surface = Color(0xFFFFFFFF),
    error = Color(0xFFE62424),
    onPrimary = Color(0xFFFFFFFF),
    onSecondary = Color(0xFFFFFFFF),
    onBackground = Color(0xFF121212),
    onSurface = Color(0xFF121212),
    onError = Color(0xFFFFFFFF)
)

/**
 * onBackground and onSurface use an alpha of 0xDE (222/255, about 87%), so text is slightly
 * translucent white over the 0x121212 background and the 0x2C2C2C surface.
 */
private val DarkColors = darkColors(
    primary = Color(0xFFFFFFFF),
    primaryVariant = Color(0xFFDDDDDD),
    secondary = Color(0xFFD4D4D4),
    secondaryVariant = Color(0xFFA4A4A4),
    background = Color(0xFF121212),
    surface = Color(0xFF2C2C2C),
    error = Color(0xFFE62424),
    onPrimary = Color(0xFF121212),
    onSecondary = Color(0xFF121212),
    onBackground = Color(0xDEFFFFFF),
    onSurface = Color(0xDEFFFFFF),
    onError = Color(0xFFFFFFFF)
)

/**
 * The colors default is computed from darkTheme, so passing darkTheme alone switches the palette.
 * If colors is passed explicitly, darkTheme has no effect.
 */
@Deprecated("")
@Composable
fun BaseBlackTheme(
    darkTheme: Boolean = isSystemInDarkTheme() && ThemeUtils.isDarkModeEnabled(ApplicationWrapperHolder.context),
    colors: Colors = if (darkTheme) DarkColors else LightColors,
    typography: Typography = Typography(defaultFontFamily = AppFonts.body),
    shapes: Shapes = legacyShapes,
    content: @Composable() () -> Unit
) {
    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
