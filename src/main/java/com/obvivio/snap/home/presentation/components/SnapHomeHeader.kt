/*
 * Draws a flat top app bar with a back arrow on the left and a title beside it. The caller
 * supplies the back action. One text color tints both the title and the arrow, and the background
 * is transparent by default.
 */
package com.obvivio.snap.home.presentation.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.components.defaultTextStyle

import com.obvivio.brew.BrewTheme as AppTheme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

import com.obvivio.basic.R


/**
 * The title defaults to an empty string, not null, so the resource fallback applies only when a
 * caller passes null.
 */
@Composable
internal fun SnapHomeTopAppBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = "",
    textColor: Color = Color.White,
    backgroundColor: Color = Color.Transparent
) {
    TopAppBar(
        title = {
            ProvideTextStyle(defaultTextStyle()) {
                // The theme's title style is applied over the provided default style. The explicit
                // color and weight then take precedence over both.
                Text(
                    // A null title falls back to the default string resource
                    title ?: stringResource(R.string.defaultTitle),
                    color = textColor,
                    style = AppTheme.typography.title,
                    fontWeight = AppTheme.fontWeights.bold
                )
            }
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // Tinting with textColor keeps the arrow the same color as the title.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.backButton),
                    tint = textColor
                )
            }
        },
        backgroundColor = backgroundColor,
        elevation = 0.dp
    )
}
