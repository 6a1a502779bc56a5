/*
 * Draws a Material top app bar with a back-arrow button in its navigation slot, and clicking that
 * button calls the caller's onBackClick. The caller sets the background, elevation, modifier and
 * optional title, while the bar's content color is fixed to gray.
 */
package com.obvivio.integrations.presentation.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R

/**
 * onBackClick is the only parameter without a default, so every caller must pass a back action.
 * The defaults of a transparent background and zero elevation give a flat bar.
 */
@Composable
fun AppsDevicesToolbar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    onBackClick: () -> Unit,
    title: (@Composable () -> Unit)? = null,
    elevation: Dp = 0.dp
) {
    TopAppBar(
        // Without a title an empty one is shown
        title = title ?: {},
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onBackClick
            ) {
                // The explicit black tint overrides the bar's gray contentColor for the arrow
                // only, and the accessibility label comes from a string resource.
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = stringResource(id = R.string.backContentDescription),
                    tint = Color.Black
                )
            }
        },
        backgroundColor = backgroundColor,
        contentColor = Color.Gray,
        elevation = elevation
    )
}
