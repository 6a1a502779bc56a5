/*
 * Wraps content in a Material theme with a fixed grayscale palette written as literal ARGB values.
 * It picks the dark or light set from the system setting and an app-level flag. Both palettes are
 * built once and read by BaseBlackTheme's default parameters, which callers can override one by
 * one.
 */
package com.obvivio.base_compose.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.obvivio.common_theme.StatusModels
import app.theme3.AppFonts
import designsystem.ShapeDefaults

/**
 * Light palette with a near-black primary on a white surface and an off-white background, and
 * white text on primary, secondary and error.
 */
private val lightColors = lightColors(
    primaryVariant = Color(0xFF121212),
    background = Color(0xFFF6F6F6),
    surface = Color(0xFFFFFFFF),
    error = Color(0xFFE62424),
    secondaryVariant = Color(0xFF5F5F5F),
    onSecondary = Color(0xFFFFFFFF),
    onSurface = Color(0xFF121212),
    onPrimary = Color(0xFFFFFFFF),
    onBackground = Color(0xFF121212),
    onError = Color(0xFFFFFFFF),
    primary = Color(0xFF121212),
    secondary = Color(0xFF3D3D3D),
)

/**
 * Dark palette inverts the light one; onSurface and onBackground use alpha 0xDE, which is white at
 * about 87% opacity, so text is slightly dimmed on dark surfaces.
 */
private val darkColors = darkColors(
    primary = Color(0xFFFFFFFF),
    primaryVariant = Color(0xFFDDDDDD),
    secondary = Color(0xFFD4D4D4),
    background = Color(0xFF121212),
    surface = Color(0xFF2C2C2C),
    error = Color(0xFFE62424),
    onSecondary = Color(0xFF121212),
    onSurface = Color(0xDEFFFFFF),
    onPrimary = Color(0xFF121212),
    onBackground = Color(0xDEFFFFFF),
    onError = Color(0xFFFFFFFF),
    secondaryVariant = Color(0xFFA4A4A4),
)

/**
 * Defaults are evaluated in order, so colors follows darkTheme: passing only darkTheme = true
 * selects darkColors, while an explicit colors argument makes darkTheme irrelevant.
 */
@Composable
fun BaseBlackTheme(
    darkTheme: Boolean = isSystemInDarkTheme() && StatusModels.isDarkThemeEnabled(),
    colors: Colors = if (darkTheme) darkColors else lightColors,
    typography: Typography = AppFonts.createTypography(),
    shapes: Shapes = ShapeDefaults.createShapes(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
