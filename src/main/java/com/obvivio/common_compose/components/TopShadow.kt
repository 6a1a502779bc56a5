/*
 * Draws a full-width strip of fixed height filled with a brush, by default a vertical gradient
 * that darkens from transparent at the top to 10% black at the bottom.
 */
package com.obvivio.common_compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun TopShadow(
    modifier: Modifier = Modifier,
    height: Dp = 5.dp,
    brush: Brush = Brush.verticalGradient(
        0.0f to Color.Transparent,
        1.0f to Color.Black.copy(alpha = 0.1f)
    )
) {
    // The Box has no content, so the background brush alone paints it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(brush = brush)
    )
}
