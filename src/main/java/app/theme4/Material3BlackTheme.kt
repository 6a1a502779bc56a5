/*
 * Provides a Material 3 theme with the same grayscale values as the Material 2 black theme. It
 * picks a light or dark ColorScheme and hands it to Material3BaseTheme rather than calling
 * MaterialTheme itself. The dark scheme is chosen only when the system is dark and
 * ThemeUtils.isDarkModeEnabled agrees. Typography defaults to AppFonts.typography and shapes
 * default to appShapes.
 */
package app.theme4

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme3.appShapes
import app.theme3.AppFonts
import com.obvivio.base.utils.ApplicationWrapperHolder
import com.obvivio.common_theme.ThemeUtils

/**
 * Only ten color roles are set here. Every other role keeps the value that lightColorScheme or
 * darkColorScheme supplies by default.
 */
private val LightColorScheme = lightColorScheme(
    primary = Color(0xFF121212),
    onPrimary = Color(0xFFFFFFFF),
    secondary = Color(0xFF3D3D3D),
    onSecondary = Color(0xFFFFFFFF),
    background = Color(0xFFF6F6F6),
    onBackground = Color(0xFF121212),
    surface = Color(0xFFFFFFFF),
    onSurface = Color(0xFF121212),
    error = Color(0xFFE62424),
    onError = Color(0xFFFFFFFF)
)

private val DarkColorScheme = darkColorScheme(
    primary = Color(0xFFFFFFFF),
    onPrimary = Color(0xFF121212),
    secondary = Color(0xFFD4D4D4),
    onSecondary = Color(0xFF121212),
    background = Color(0xFF121212),
    onBackground = Color(0xDEFFFFFF),
    surface = Color(0xFF2C2C2C),
    onSurface = Color(0xDEFFFFFF),
    error = Color(0xFFE62424),
    onError = Color(0xFFFFFFFF)
)

/**
 * The decision between light and dark is made here through darkTheme.
 */
@Composable
fun Material3BaseBlackTheme(
    darkTheme: Boolean = isSystemInDarkTheme() && ThemeUtils.isDarkModeEnabled(ApplicationWrapperHolder.context),
    colorScheme: ColorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
    typography: Typography = AppFonts.typography,
    shapes: Shapes = appShapes,
    content: @Composable () -> Unit
) {
    // colorScheme is always passed explicitly, so Material3BaseTheme's own darkTheme default and
    // its ColorPalette schemes are never used on this path.
    Material3BaseTheme(
        colorScheme = colorScheme,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
