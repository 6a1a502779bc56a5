/*
 * Draws a top app bar whose leading back arrow calls onBackClick, with gray content, a transparent
 * background and no elevation unless the caller overrides them.
 */
package com.obvivio.lordevel.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun IFToolbar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    onBackClick: () -> Unit,
    title: (@Composable () -> Unit)? = null,
    elevation: Dp = 0.dp
) {
    // TopAppBar requires a title slot, so a null title becomes an empty composable.
    TopAppBar(
        title = title ?: {},
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The content description gives screen readers a label for the icon-only button.
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "Back")
            }
        },
        backgroundColor = backgroundColor,
        contentColor = Color.Gray,
        elevation = elevation
    )
}
