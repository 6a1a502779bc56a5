/*
 * Draws a dashed horizontal line across the full width, centered vertically in a canvas whose
 * height equals the resolved stroke width.
 */
package com.obvivio.common_compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun DashedDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
    strokeWidth: Dp = 1.dp,
    intervals: FloatArray = floatArrayOf(10f, 10f),
    phase: Float = 0f
) {
    // A hairline stroke is drawn one physical pixel high
    val resolvedStroke = if (strokeWidth == Dp.Hairline) (1f / LocalDensity.current.density).dp else strokeWidth
    // The canvas height follows the resolved stroke, so at density 2 a hairline becomes 0.5 dp,
    // which is one pixel.
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(resolvedStroke)
    ) {
        // Intervals alternate on and off lengths in pixels, so the default 10f, 10f gives 10 px
        // dashes and 10 px gaps; phase shifts where that pattern starts.
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2f),
            end = Offset(size.width, size.height / 2f),
            pathEffect = PathEffect.dashPathEffect(intervals, phase)
        )
    }
}
