/*
 * Replaces the cubic fill so the filled area closes along a second line rather than down to a fill
 * line. drawCubicFill takes the spline of the data set's curve and draws a straight line to the
 * boundary entry at the last bounds index. It then walks the boundary entries back to the first
 * index with horizontal-tangent curves, closes the shape, converts it to pixels and fills it.
 * Boundary entries are read by the data set's indices, so the boundary list needs at least min +
 * range + 1 entries.
 */
package app.cgm.renderer

import android.graphics.Canvas
import android.graphics.Path

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Fills the area between a line and the boundary entries of its [CgmFillFormatter].
 */
class CgmFillRenderer(
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {
    override fun drawCubicFill(
        canvas: Canvas?,
        dataSet: ILineDataSet,
        spline: Path,
        trans: Transformer,
        bounds: BarLineScatterCandleBubbleRenderer.XBounds
    ) {
        val fillMax = mAnimator.phaseY
        val fillFormatter = dataSet.fillFormatter as? CgmFillFormatter
        // Without a CgmFillFormatter there is no boundary, so no fill is drawn.
        if (fillFormatter == null) {
            return
        }

        // Throws if the formatter was built without a boundary data set.
        val entities = fillFormatter.entries!!

        spline.lineTo(
            entities[bounds.min + bounds.range].x,
            entities[(bounds.min + bounds.range)].y * fillMax
        )
        // walk the boundary entries backwards to close the filled area
        var currentEntry = dataSet.getEntryForIndex(bounds.min + bounds.range)
        for (x in bounds.min + bounds.range downTo bounds.min) {
            val prevEntry = entities[x]
            // The x midpoint between the two entries; the y values give horizontal tangents, as in
            // the line itself.
            val cpx = currentEntry.x + (prevEntry.x - currentEntry.x) / 2f
            spline.cubicTo(
                cpx,
                currentEntry.y * fillMax,
                cpx,
                prevEntry.y * fillMax,
                prevEntry.x,
                prevEntry.y * fillMax
            )
            currentEntry = prevEntry
        }
        // Closing joins the first boundary entry back to the spline's start. Conversion to pixels
        // comes after, because all the points above are in value coordinates.
        spline.close()
        trans.pathValueToPixel(spline)
        val drawable = dataSet.fillDrawable
        // A fill drawable takes precedence over the fill color and alpha.
        if (drawable != null) {
            drawFilledPath(canvas, spline, drawable)
        } else {
            drawFilledPath(canvas, spline, dataSet.fillColor, dataSet.fillAlpha)
        }
    }
}
