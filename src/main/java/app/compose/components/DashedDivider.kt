/*
 * Draws a full-width horizontal dashed line. DashedDivider sizes a Canvas to the stroke thickness
 * and hands the drawing to drawDashedLine, which strokes one line through the canvas centre with a
 * dash path effect. Dp.Hairline is first turned into a real thickness.
 */
package app.compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun DashedDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
    thickness: Dp = 1.dp,
    intervals: FloatArray = floatArrayOf(10f, 10f),
    phase: Float = 0f,
) {
    val strokeThickness = if (thickness == Dp.Hairline) {
        // A hairline is drawn one physical pixel thick
        (1f / LocalDensity.current.density).dp
    } else thickness
    Canvas(
        modifier
            .fillMaxWidth()
            .height(strokeThickness)
    ) {
        drawDashedLine(color, strokeThickness, intervals, phase)
    }
}

private fun DrawScope.drawDashedLine(
    color: Color,
    thickness: Dp,
    intervals: FloatArray,
    phase: Float,
) {
    // The line sits at half the height and is as thick as the canvas is tall, so it fills the
    // canvas from top to bottom.
    val centralY = size.height / 2
    val startOffset = Offset(0f, centralY)
    val endOffset = Offset(x = size.width, y = centralY)

    drawLine(
        color = color,
        start = startOffset,
        end = endOffset,
        strokeWidth = thickness.toPx(),
        pathEffect = PathEffect.dashPathEffect(
            intervals = intervals,
            phase = phase
        )
    )
}
