package com.obvivio.snap.explore.detail

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A small spinning loader of the given size and colour (the busy state inside a button, e.g. the
 * coach call reject sheet's submit while it is being sent).
 */
@Composable
fun Loader(size: Dp, color: Color, modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier.size(size),
        color = color,
        strokeWidth = size / 8
    )
}
