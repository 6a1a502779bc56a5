/*
 * Draws each line data set as a cubic curve, with the style chosen by label. The set whose label
 * equals labelForGradient gets a 9 px stroke and a vertical gradient from
 * GradientUtils.calculateGradient. That gradient spans the pixel heights of the set's lowest and
 * highest y and follows coloringRule. Every other set gets a 3 px stroke in defaultColor with no
 * shader. A fill, when enabled, comes from the inherited drawCubicFill over the visible entries.
 */
package app.cgm.renderer

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

import app.cgm.util.GradientUtils
import app.glucose.data.CgmColoringRule

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Line renderer that draws the data set labelled [labelForGradient] with the coloring rule
 * gradient and every other data set as a thin line in [defaultColor].
 */
class CgmLineRenderer(
    private val labelForGradient: String,
    private val defaultColor: Int,
    private val coloringRule: List<CgmColoringRule>,
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Limits the NaN warning to one log per renderer instance.
     */
    private var warningLogged = false

    override fun drawHorizontalBezier(dataSet: ILineDataSet) {
        val transformer = mChart.getTransformer(dataSet.axisDependency)
        // An exact string match; only the data set with this label is drawn with the gradient.
        if (dataSet.label == labelForGradient) {
            val entryCount = dataSet.entryCount
            var minY = 0f
            var maxY = 0f
            var minX = 0f
            var maxX = 0f

            // Scans all entries, not only the visible ones, so the gradient does not shift while
            // scrolling.
            for (j in 0 until entryCount) {
                val entry = dataSet.getEntryForIndex(j)
                val valueX = entry.x
                val valueY = entry.y
                if (j == 0) {
                    minY = entry.y
                    maxY = entry.y
                    minX = entry.x
                    maxX = entry.x
                }
                if (valueY < minY) minY = valueY else if (valueY > maxY) maxY = valueY
                if (valueX < minX) minX = valueX else if (valueX > maxX) maxX = valueX
            }

            val bottomY: Float // bottom pixel
            val topY: Float

            // Match bottomY and topY with getPixelForValues
            val bottomPoint = transformer.getPixelForValues(0f, minY)
            bottomY = bottomPoint.y.toFloat().also {
                MPPointD.recycleInstance(bottomPoint)
            }
            val topPoint = transformer.getPixelForValues(0f, maxY)
            topY = topPoint.y.toFloat().also {
                MPPointD.recycleInstance(topPoint)
            }

            // Returning here skips both the line and the fill for this data set.
            if (bottomY.isNaN() || topY.isNaN()) {
                // Log warning and return to avoid drawing invalid paths
                if (!warningLogged) {
                    warningLogged = true
                    GradientUtils.logWarning("MyLineChartRenderer", bottomY, topY)
                }
                return
            }

            val (gradientColors, gradientPositions) = GradientUtils.calculateGradient(
                transformer,
                minY,
                maxY,
                bottomY,
                topY,
                coloringRule,
                defaultColor
            )

            // The gradient runs from the pixel height of the highest value to that of the lowest;
            // CLAMP repeats the end colors beyond them.
            val gradient = LinearGradient(0f, topY, 0f, bottomY, gradientColors, gradientPositions, Shader.TileMode.CLAMP)
            mRenderPaint.strokeWidth = 9f
            mRenderPaint.shader = gradient
        } else {
            mRenderPaint.strokeWidth = 3f
            // Clearing the shader keeps a gradient set for the labelled data set from carrying
            // over to a plain one.
            mRenderPaint.shader = null
            mRenderPaint.apply { color = defaultColor }
        }
        mRenderPaint.style = Paint.Style.STROKE

        val phaseY: Float = mAnimator.phaseY
        mXBounds.set(mChart, dataSet)
        cubicPath.reset()
        // Needs at least two visible entries; otherwise cubicPath stays empty and nothing is
        // stroked.
        if (mXBounds.range >= 1) {
            var prev = dataSet.getEntryForIndex(mXBounds.min)
            cubicPath.moveTo(prev.x, prev.y * phaseY)
            for (j in mXBounds.min + 1..mXBounds.range + mXBounds.min) {
                val cur = dataSet.getEntryForIndex(j)
                // Both control points share the x midpoint, so each entry has a horizontal
                // tangent: prev.x 4 and cur.x 8 give cpx 6.
                val cpx = prev.x + (cur.x - prev.x) / 2f
                cubicPath.cubicTo(
                    cpx,
                    prev.y * phaseY,
                    cpx,
                    cur.y * phaseY,
                    cur.x,
                    cur.y * phaseY
                )
                prev = cur
            }
        }

        if (dataSet.isDrawFilledEnabled) {
            cubicFillPath.reset()
            cubicFillPath.addPath(cubicPath)
            drawCubicFill(
                mBitmapCanvas, dataSet, cubicFillPath, transformer, mXBounds
            )
        }

        transformer.pathValueToPixel(cubicPath)
        mBitmapCanvas.drawPath(cubicPath, mRenderPaint)
        mRenderPaint.pathEffect = null
    }

    /**
     * Exposes the animator used by this renderer.
     */
    fun getChartAnimator(): ChartAnimator = mAnimator
}
