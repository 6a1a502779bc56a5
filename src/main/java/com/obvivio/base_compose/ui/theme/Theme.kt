/*
 * Builds the same kind of Material theme as BaseBlackTheme, but takes every palette entry from
 * ThemeColors functions instead of literals. Both palettes are created once when the file's
 * top-level values are initialized, so they keep whatever ThemeColors returned at that moment. The
 * two getters hand out those same instances for use outside a composable.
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
import com.obvivio.common_theme.StatusModels
import app.theme3.AppFonts
import designsystem.ShapeDefaults
import ui.theme.ThemeColors

/**
 * Each light field maps to the ThemeColors function for the same role; secondaryVariant reuses
 * lightSecondary.
 */
private val lightColors = lightColors(
    primary = ThemeColors.lightPrimary(),
    primaryVariant = ThemeColors.lightPrimaryVariant(),
    secondary = ThemeColors.lightSecondary(),
    background = ThemeColors.lightBackground(),
    surface = ThemeColors.lightSurface(),
    error = ThemeColors.lightError(),
    onSecondary = ThemeColors.lightOnSecondary(),
    onSurface = ThemeColors.lightOnSurface(),
    onPrimary = ThemeColors.lightOnPrimary(),
    onBackground = ThemeColors.lightOnBackground(),
    onError = ThemeColors.lightOnError(),
    secondaryVariant = ThemeColors.lightSecondary(),
)

private val darkColors = darkColors(
    primary = ThemeColors.darkPrimary(),
    primaryVariant = ThemeColors.darkPrimaryVariant(),
    secondary = ThemeColors.darkSecondary(),
    background = ThemeColors.darkBackground(),
    surface = ThemeColors.darkSurface(),
    error = ThemeColors.darkError(),
    onSecondary = ThemeColors.darkOnSecondary(),
    onSurface = ThemeColors.darkOnSurface(),
    onPrimary = ThemeColors.darkOnPrimary(),
    onBackground = ThemeColors.darkOnBackground(),
    onError = ThemeColors.darkOnError(),
    secondaryVariant = ThemeColors.darkSecondary(),
)

/**
 * darkTheme is true only when the system is in dark mode and StatusModels.isDarkThemeEnabled()
 * also returns true. For example, a dark system with the flag false gives lightColors.
 */
@Composable
fun BaseTheme(
    darkTheme: Boolean = isSystemInDarkTheme() && StatusModels.isDarkThemeEnabled(),
    colors: Colors = if (darkTheme) darkColors else lightColors,
    typography: Typography = AppFonts.createTypography(),
    shapes: Shapes = ShapeDefaults.createShapes(),
    content: @Composable() () -> Unit
) {
    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}

/**
 * Returns the stored dark palette itself, the same object BaseTheme uses by default.
 */
fun getDarkColors(): Colors {
    return darkColors
}

fun getLightColors(): Colors {
    return lightColors
}
