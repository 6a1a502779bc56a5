/*
 * Defines a fixed palette and a wrapper that passes it to BaseBlackTheme in the darkColors slot,
 * so composables inside RatingTheme read these colors from MaterialTheme.
 */
package com.obvivio.rating.presentation

import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.obvivio.base_compose.ui.theme.BaseBlackTheme
import theme.AppColors

/**
 * secondaryVariant comes from AppColors and is the tint ClickableStar uses for a selected star.
 */
private val lightColors = lightColors(
    primary = Color(0xFF333333),
    primaryVariant = Color(0xFF121212),
    secondary = Color(0xFF9D9D9D),
    secondaryVariant = AppColors.highlight(),
    background = Color(0xFFF6F6F6),
    surface = Color(0xFFFFFFFF),
    error = Color(0xFFE62424),
    onPrimary = Color(0xFFFFFFFF),
    onSecondary = Color(0xFFFFFFFF),
    onBackground = Color(0xFF121212),
    onSurface = Color(0xFF121212),
    onError = Color(0xFFFFFFFF)
)

@Composable
fun RatingTheme(content: @Composable () -> Unit) {
    BaseBlackTheme(
        darkColors = lightColors,
        content = content
    )
}
