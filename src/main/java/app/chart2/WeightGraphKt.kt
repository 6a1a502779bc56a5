/*
 * Draws a small line chart on a Compose canvas, with text labels along the bottom and right edges
 * and data points joined by line segments. WeightGraph remembers a drawing lambda keyed on its
 * inputs and passes it to a padded Canvas. drawGraph splits the canvas into equal columns per x
 * label and rows per y label, writes the labels through the native canvas, then plots each point.
 * The shared Paint has its textAlign changed on every draw.
 */
package app.chart2

import android.graphics.PointF
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvivio.brew.AppColors
import app.collections.immutable.ImmutableList

@Composable
fun WeightGraph(
    xValues: ImmutableList<String>,
    yValues: ImmutableList<String>,
    points: ImmutableList<Float>,
    yRange: Int,
    yMin: Int = 0,
    color: Color = AppColors.graphLine,
    height: Float = LocalDensity.current.run { 8.sp.toPx() },
    paint: android.graphics.Paint = remember {
        android.graphics.Paint().apply {
            this.color = android.graphics.Color.parseColor("#A8A29E")
            typeface = Typeface.DEFAULT_BOLD
            textSize = height
        }
    },
    modifier: Modifier
) {
    // The lambda is rebuilt only when one of these inputs changes, so recompositions with equal
    // inputs reuse it.
    val onDraw: DrawScope.() -> Unit = remember(xValues, yValues, paint, points, yMin, yRange, color) {
        { drawGraph(xValues, yValues, paint, points, yMin, yRange, color, this) }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .padding(4.dp),
            onDraw = onDraw
        )
    }
}

private fun drawGraph(
    xValues: ImmutableList<String>,
    yValues: ImmutableList<String>,
    paint: android.graphics.Paint,
    points: ImmutableList<Float>,
    yMin: Int,
    yRange: Int,
    color: Color,
    scope: DrawScope
) {
    // One column per x label and one row per y label; for example, 300px wide with 6 labels gives
    // 50px columns.
    val chunkWidth = scope.size.width / xValues.size
    val chunkHeight = scope.size.height / yValues.size

    paint.textAlign = android.graphics.Paint.Align.LEFT
    for (i in xValues.indices) {
        // Each x label is left-aligned at the start of its column, with its baseline on the bottom
        // edge.
        scope.drawContext.canvas.nativeCanvas.drawText(xValues[i], i * chunkWidth, scope.size.height, paint)
    }

    paint.textAlign = android.graphics.Paint.Align.RIGHT
    for (i in yValues.indices) {
        // Y label i is right-aligned 2px in from the right edge, with its baseline i+1 rows above
        // the bottom.
        scope.drawContext.canvas.nativeCanvas.drawText(yValues[i], scope.size.width - 2f, scope.size.height - ((i + 1) * chunkHeight), paint)
    }

    var oldPoint: PointF? = null
    for (i in points.indices) {
        // Point i goes in column i, shifted 20px to the right.
        val x = i * chunkWidth + 20f
        // Values are measured upwards from the bottom edge, offset by yMin and scaled by yRange
        val y = scope.size.height - (((points[i] - yMin) * chunkHeight) / yRange)
        // Example: height 200 with 5 y labels gives 40px rows; with yMin 60 and yRange 10, a value
        // of 70 maps to 200 - (10 * 40) / 10 = 160, so yRange is the span of values covered by one
        // row.
        scope.drawCircle(color = color, radius = 8f, center = Offset(x, y))
        val newPoint = PointF(x, y)
        // The first point has no predecessor, so segments begin at the second point and join each
        // point to the one before it.
        oldPoint?.let {
            scope.drawLine(
                color = color,
                start = Offset(it.x, it.y),
                end = Offset(newPoint.x, newPoint.y),
                strokeWidth = 3f,
                cap = StrokeCap.Round
            )
        }
        oldPoint = newPoint
        // The last point gets a smaller highlight dot, drawn after its 8px circle so it sits on
        // top.
        if (i == points.size - 1) {
            val center = Offset(newPoint.x, newPoint.y)
            scope.drawCircle(color = AppColors.graphHighlight, radius = 5f, center = center, style = Fill)
        }
    }
}
