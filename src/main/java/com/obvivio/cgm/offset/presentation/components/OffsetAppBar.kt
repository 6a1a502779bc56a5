/*
 * Draws a flat top app bar for offset screens, with a title and a back arrow that calls the given
 * callback.
 */
package com.obvivio.cgm.offset.presentation.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppColors
import n50.ElevationTokens

@Composable
fun OffsetTopAppBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String
) {
    // Zero elevation keeps the bar flat against the content, and the unstyled title Text takes the
    // bar's content color.
    TopAppBar(
        title = { Text(text = title) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The accessibility description comes from OffsetI18n, so screen readers announce
                // the back action.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = OffsetI18n.cgmCommonBack
                )
            }
        },
        backgroundColor = AppColors.CardBackground,
        contentColor = AppColors.NavyHeader,
        elevation = ElevationTokens.level0
    )
}
