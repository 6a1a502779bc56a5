package app.theme4

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import app.theme3.AppFonts
import app.theme3.ColorPalette
import app.theme3.LegacyShapes
import com.obvivio.base.utils.ApplicationWrapperHolder
import com.obvivio.common_theme.ThemeUtils

/**
 * Light palette for the deprecated wrapper; secondary and secondaryVariant deliberately share one
 * palette entry.
 */
val lightColors: Colors = lightColors(
    primary = ColorPalette.getColor01(),
    primaryVariant = ColorPalette.getColor02(),
    secondary = ColorPalette.getColor03(),
    secondaryVariant = ColorPalette.getColor03(),
    background = ColorPalette.getColor09(),
    surface = ColorPalette.getColor07(),
    error = ColorPalette.getColor05(),
    onPrimary = ColorPalette.getColor04(),
    onSecondary = ColorPalette.getColor13(),
    onBackground = ColorPalette.getColor10(),
    onSurface = ColorPalette.getColor08(),
    onError = ColorPalette.getColor06()
)

/**
 * Dark counterpart of lightColors, mapping the same slots to a separate palette range.
 */
val darkColors: Colors = darkColors(
    primary = ColorPalette.getColor18(),
    primaryVariant = ColorPalette.getColor19(),
    secondary = ColorPalette.getColor20(),
    secondaryVariant = ColorPalette.getColor20(),
    background = ColorPalette.getColor26(),
    surface = ColorPalette.getColor24(),
    error = ColorPalette.getColor22(),
    onPrimary = ColorPalette.getColor21(),
    onSecondary = ColorPalette.getColor30(),
    onBackground = ColorPalette.getColor27(),
    onSurface = ColorPalette.getColor25(),
    onError = ColorPalette.getColor23()
)

@Composable
@Deprecated(
    "This theme wrapper is deprecated"
)
/**
 * Dark mode needs both the system setting and ThemeUtils permission; colors defaults from
 * darkTheme, so passing colors explicitly overrides darkTheme.
 */
fun ProvideTheme(
    darkTheme: Boolean =
        isSystemInDarkTheme() && ThemeUtils.isDarkThemeAllowed(ApplicationWrapperHolder.requireContext()),
    colors: Colors = if (darkTheme) darkColors else lightColors,
    typography: Typography = AppFonts.typography(),
    shapes: Shapes = LegacyShapes.getShapes(),
    content: @Composable () -> Unit
) {
    // Only wraps MaterialTheme; callers that pass all four arguments get no app-specific
    // behaviour.
    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
