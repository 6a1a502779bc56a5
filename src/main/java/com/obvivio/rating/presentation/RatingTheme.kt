/*
 * Builds a fixed light Material color set and hands it, with the caller's content, to
 * BaseBlackTheme.
 */
package com.obvivio.rating.presentation

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme3.ExtendedColors
import app.theme4.BaseBlackTheme

/**
 * File-private, so within this file RatingTheme is its only user; secondaryVariant comes from the
 * shared ExtendedColors instance rather than a literal.
 */
private val colors: Colors = lightColors(
    primary = Color(4281545523),
    primaryVariant = Color(4279374354),
    secondary = Color(4288519581),
    secondaryVariant = ExtendedColors.instance.extraColor23,
    background = Color(4294375158),
    surface = Color.White,
    error = Color(4293272612),
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color(4279374354),
    onSurface = Color(4279374354),
    onError = Color.White
)

@Composable
fun RatingTheme(content: @Composable () -> Unit) {

    BaseBlackTheme(
        colors = colors,
        content = content
    )
}
