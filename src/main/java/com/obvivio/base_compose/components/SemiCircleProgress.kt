/*
 * Draws a half-ring progress gauge on a Canvas. A background arc covers the whole top half, and a
 * foreground arc over it sweeps in proportion to progress; both use 8dp rounded strokes inside
 * fixed padding.
 */
package com.obvivio.base_compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

@Deprecated("")
@Composable
fun SemiCircleProgress(
    modifier: Modifier = Modifier,
    progress: Float,
    color: Color = MaterialTheme.colors.primary,
    backgroundColor: Color = MaterialTheme.colors.background
) {
    Canvas(modifier = modifier, onDraw = {
        drawSemiCircle(
            backgroundColor = backgroundColor,
            progress = progress,
            color = color
        )
    })
}

private fun DrawScope.drawSemiCircle(
    backgroundColor: Color,
    progress: Float,
    color: Color
) {
    val padding = 4.dp
    val strokeWidth = 8.dp
    // In drawArc's convention 0° is at three o'clock and angles grow clockwise, so -180° starts at
    // the left edge and sweeps run over the top.
    val startAngle = -180f
    val firstSweepAngle = 180f
    // A progress of 0.5 gives a 90° sweep, which ends at the top of the arc.
    val secondSweepAngle = (progress * 180f)
    val topLeft = Offset(
        padding.toPx(),
        (padding * 1.5f).toPx()
    )
    // The oval is nearly twice the canvas height, so only its upper half shows. With a 100dp-tall,
    // 200dp-wide canvas, the box is 192dp wide and 180dp tall, starting 6dp down.
    val drawSize = Size(
        width = size.width - (padding * 2).toPx(),
        height = (size.height * 2.0f) - (padding * 5f).toPx()
    )

    drawArc(
        color = backgroundColor,
        startAngle = startAngle,
        sweepAngle = firstSweepAngle,
        useCenter = false,
        topLeft = topLeft,
        size = drawSize,
        style = Stroke(
            width = strokeWidth.toPx(),
            cap = StrokeCap.Round
        )
    )
    // This arc draws second so it paints over the background arc, sharing its start, bounds and
    // stroke.
    drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = secondSweepAngle,
        useCenter = false,
        topLeft = topLeft,
        size = drawSize,
        style = Stroke(
            width = strokeWidth.toPx(),
            cap = StrokeCap.Round
        ),
    )
}
