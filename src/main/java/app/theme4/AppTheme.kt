/*
 * Defines Material light and dark color palettes from shared color constants, plus a deprecated
 * composable that wraps content in MaterialTheme. ProvideTheme picks the dark palette only when
 * the system is in dark mode and ThemeUtils reports dark mode enabled for the app context. Callers
 * can override colors, typography and shapes.
 */
package app.theme4

import app.theme3.color01
import app.theme3.color02
import app.theme3.color03
import app.theme3.color04
import app.theme3.color05
import app.theme3.color06
import app.theme3.color07
import app.theme3.color08
import app.theme3.color09
import app.theme3.color10
import app.theme3.color13
import app.theme3.color18
import app.theme3.color19
import app.theme3.color20
import app.theme3.color21
import app.theme3.color22
import app.theme3.color23
import app.theme3.color24
import app.theme3.color25
import app.theme3.color26
import app.theme3.color27
import app.theme3.color30
import app.theme3.legacyShapes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import app.theme3.AppFonts
import com.obvivio.base.utils.ApplicationWrapperHolder
import com.obvivio.common_theme.ThemeUtils

/**
 * In both palettes, secondaryVariant reuses the secondary color.
 */
val lightColors: Colors = lightColors(
    primary = color01,
    primaryVariant = color02,
    secondary = color03,
    secondaryVariant = color03,
    background = color09,
    surface = color07,
    error = color05,
    onPrimary = color04,
    onSecondary = color13,
    onBackground = color10,
    onSurface = color08,
    onError = color06
)

val darkColors: Colors = darkColors(
    primary = color18,
    primaryVariant = color19,
    secondary = color20,
    secondaryVariant = color20,
    background = color26,
    surface = color24,
    error = color22,
    onPrimary = color21,
    onSecondary = color30,
    onBackground = color27,
    onSurface = color25,
    onError = color23
)

@Composable
@Deprecated(
    "This theme wrapper is deprecated"
)
/**
 * Defaults are evaluated in order, and darkTheme feeds the colors default, so passing darkTheme
 * alone also switches the palette unless colors is given too. Typography makes AppFonts.body the
 * default family.
 */
fun ProvideTheme(
    darkTheme: Boolean =
        isSystemInDarkTheme() && ThemeUtils.isDarkModeEnabled(ApplicationWrapperHolder.context),
    colors: Colors = if (darkTheme) darkColors else lightColors,
    typography: Typography = Typography(defaultFontFamily = AppFonts.body),
    shapes: Shapes = legacyShapes,
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
