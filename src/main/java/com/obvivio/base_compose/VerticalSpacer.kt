package com.obvivio.base_compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Empty vertical space of the given height. Callers name the height size, height, space, gap or
 * spacing; each later name defaults to the one before it.
 */
@Composable
fun VerticalSpacer(
    size: Dp = 0.dp,
    height: Dp = size,
    space: Dp = height,
    gap: Dp = space,
    spacing: Dp = gap,
) {
    Spacer(modifier = Modifier.height(spacing))
}

/**
 * Empty horizontal space of the given width.
 */
@Composable
fun HorizontalSpacer(
    size: Dp = 0.dp,
    width: Dp = size,
    space: Dp = width,
    gap: Dp = space,
    spacing: Dp = gap,
) {
    Spacer(modifier = Modifier.width(spacing))
}
