/*
 * Draws a weight chart on a Compose Canvas: x labels along the bottom, y labels right-aligned at
 * the right edge, then each value as a dot linked to the one before it. The label counts set both
 * the grid steps and the point positions, so labels, points, minValue and range must stay
 * consistent.
 */
package com.obvivio.new_gen.timeline.ui.graph

import android.graphics.Paint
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
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import e30.StatusModels

@Composable
fun WeightGraphView(
  xValues: List<String>,
  yValues: List<String>,
  points: List<Float>,
  range: Int,
  minValue: Int = 0,
  lineColor: Color = StatusModels.palette.graphLineColor(),
  textSize: Float = LocalDensity.current.run { 8.sp.toPx() },
  paint: Paint = remember {
    Paint().apply {
      this.color = android.graphics.Color.parseColor("#A8A29E")
      this.typeface = Typeface.DEFAULT_BOLD
      this.textSize = textSize
    }
  },
  modifier: Modifier
) {
  Box(
    modifier = modifier,
    contentAlignment = Alignment.Center
  ) {
    Canvas(
      modifier = Modifier
        .fillMaxSize()
        .padding(4.dp)
    ) {

      // Both steps are Float divisions, so an empty label list gives an Infinity step rather than
      // throwing.
      val xStep = size.width / xValues.size
      val yStep = size.height / yValues.size

      paint.textAlign = Paint.Align.LEFT
      xValues.indices.forEach { index ->
        drawContext.canvas.nativeCanvas.drawText(xValues[index], index * xStep, size.height, paint)
      }

      val xEnd = size.width - 2.0f
      paint.textAlign = Paint.Align.RIGHT
      // Label i sits at height − (i+1)·yStep, so the first label is one step above the bottom;
      // with height 300 and three labels the baselines are 200, 100 and 0.
      yValues.indices.forEach { index ->
        drawContext.canvas.nativeCanvas.drawText(
          yValues[index],
          xEnd,
          size.height - (index + 1) * yStep,
          paint
        )
      }

      // Holds the previous point so each segment joins consecutive values; the first point draws
      // only a dot.
      var lastPoint: PointF? = null
      points.indices.forEach { index ->
        val x = index * xStep + 20f
        // One range of value above minValue spans one yStep; with yStep 100, minValue 0 and range
        // 50, a value of 25 lands 50 px above the bottom.
        val y = size.height - (((points[index] - minValue) * yStep) / range)
        drawCircle(
          lineColor,
          radius = 8f,
          center = Offset(x, y)
        )
        val currentPoint = PointF(x, y)
        lastPoint?.let {
          drawLine(
            lineColor,
            start = Offset(it.x, it.y),
            end = Offset(currentPoint.x, currentPoint.y),
            strokeWidth = 3f,
            cap = StrokeCap.Round
          )
        }
        // Only the final point gets the smaller marker, drawn over its dot.
        if (index == points.size - 1)
          drawCircle(
            StatusModels.palette.graphMarkerColor(),
            radius = 5f,
            center = Offset(x = currentPoint.x, y = currentPoint.y),
            style = Fill
          )
        lastPoint = currentPoint
      }
    }
  }
}
