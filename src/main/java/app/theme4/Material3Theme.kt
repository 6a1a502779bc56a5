/*
 * Provides the base Material 3 theme. Its light and dark ColorSchemes take every role from the
 * matching light or dark entry in ColorPalette. The composable chooses one of these schemes and
 * wraps content in MaterialTheme, with AppFonts.typography and appShapes as defaults.
 * Material3BaseBlackTheme also calls this composable, but passes in its own scheme.
 */
package app.theme4

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import app.theme3.appShapes
import app.theme3.ColorPalette
import app.theme3.AppFonts
import com.obvivio.base.utils.ApplicationWrapperHolder
import com.obvivio.common_theme.ThemeUtils

/**
 * Each role here maps to the ColorPalette entry with the same name plus a Light suffix, and the
 * dark scheme uses the Dark suffix in the same way.
 */
private val LightColorScheme = lightColorScheme(
    primary = ColorPalette.primaryLight,
    onPrimary = ColorPalette.onPrimaryLight,
    secondary = ColorPalette.secondaryLight,
    onSecondary = ColorPalette.onSecondaryLight,
    background = ColorPalette.backgroundLight,
    onBackground = ColorPalette.onBackgroundLight,
    surface = ColorPalette.surfaceLight,
    onSurface = ColorPalette.onSurfaceLight,
    error = ColorPalette.errorLight,
    onError = ColorPalette.onErrorLight
)

private val DarkColorScheme = darkColorScheme(
    primary = ColorPalette.primaryDark,
    onPrimary = ColorPalette.onPrimaryDark,
    secondary = ColorPalette.secondaryDark,
    onSecondary = ColorPalette.onSecondaryDark,
    background = ColorPalette.backgroundDark,
    onBackground = ColorPalette.onBackgroundDark,
    surface = ColorPalette.surfaceDark,
    onSurface = ColorPalette.onSurfaceDark,
    error = ColorPalette.errorDark,
    onError = ColorPalette.onErrorDark
)

/**
 * darkTheme is true only when both checks pass. Because && short-circuits,
 * ThemeUtils.isDarkModeEnabled is not called at all while the system is in light mode.
 */
@Composable
fun Material3BaseTheme(
    darkTheme: Boolean = isSystemInDarkTheme() && ThemeUtils.isDarkModeEnabled(ApplicationWrapperHolder.context),
    colorScheme: ColorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
    typography: Typography = AppFonts.typography,
    shapes: Shapes = appShapes,
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = colorScheme,
        shapes = shapes,
        typography = typography,
        content = content
    )
}
