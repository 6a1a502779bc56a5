/*
 * Draws a cubic line data set in up to three pieces split by the x range from gradientStartX to
 * gradientEndX. The first visible entry goes into the path for its region, and each later segment
 * extends the pieces its endpoints touch. The in-range piece is stroked with a vertical gradient
 * from GradientUtils.calculateGradient, spanning the pixel heights of the data set's lowest and
 * highest y; the pieces before and after use a two-stop gradient of defaultColor. Only the
 * in-range piece gets a fill, closed over the indices of its own first and last entries. The
 * setters change the split for the next draw.
 */
package app.cgm.renderer

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader

import app.cgm.util.GradientUtils
import app.glucose.data.CGMUIConfig

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.ViewPortHandler
import com.obvivio.cgm.chart.DetailLineChart

/**
 * Line renderer that draws the part between [gradientStartX] and [gradientEndX] with the
 * coloring rule gradient and the parts before and after it in [defaultColor].
 */
class CgmDetailedLineRenderer(
    private val defaultColor: Int,
    private val cgmUiConfig: CGMUIConfig,
    chart: DetailLineChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private var gradientStartX: Float = 0f,
    private var gradientEndX: Float = Float.MAX_VALUE
) : LineChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Reused across draws and reset at the start of each drawHorizontalBezier call.
     */
    private val belowRangePath = Path()
    private val aboveRangePath = Path()

    /**
     * Limits the NaN warning to one log per renderer instance, however often drawing fails.
     */
    private var warningLogged = false

    override fun drawHorizontalBezier(dataSet: ILineDataSet) {
        val entryCount = dataSet.entryCount
        var minY = 0f
        var maxY = 0f
        var minX = 0f
        var maxX = 0f

        // Scans every entry, not only the visible ones, so the gradient's extent stays the same
        // while the chart scrolls.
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
        val transformer = mChart.getTransformer(dataSet.axisDependency)

        val bottomY: Float // bottom pixel
        val topY: Float

        // Match bottomY and topY with getPixelForValues
        val bottomPoint = transformer.getPixelForValues(0f, minY)
        // bottomY comes from the lowest value and topY from the highest, so the gradient spans the
        // data set's full y extent in pixels.
        bottomY = bottomPoint.y.toFloat().also {
            MPPointD.recycleInstance(bottomPoint)
        }

        val topPoint = transformer.getPixelForValues(0f, maxY)
        topY = topPoint.y.toFloat().also {
            MPPointD.recycleInstance(topPoint)
        }

        // If either pixel bound is NaN, this data set draws nothing: no line pieces and no fill.
        if (bottomY.isNaN() || topY.isNaN()) {
            // Log warning and return to avoid drawing invalid paths
            if (!warningLogged) {
                warningLogged = true
                GradientUtils.logWarning("MyDetailedLineChartRenderer", bottomY, topY)
            }
            return
        }

        val (gradientColors, gradientPositions) = GradientUtils.calculateGradient(
            transformer,
            minY,
            maxY,
            bottomY,
            topY,
            cgmUiConfig.cgmColoringRule,
            defaultColor
        )

        val gradient = LinearGradient(0f, topY, 0f, bottomY, gradientColors, gradientPositions, Shader.TileMode.CLAMP)
        // Both stops are defaultColor, so the side pieces can be drawn through the shader slot
        // like the main piece.
        val singleColorGradient = LinearGradient(0f, topY, 0f, bottomY, intArrayOf(defaultColor, defaultColor), null, Shader.TileMode.CLAMP)

        val phaseY: Float = mAnimator.phaseY
        mXBounds.set(mChart, dataSet)
        cubicPath.reset()
        belowRangePath.reset()
        aboveRangePath.reset()

        // Indices of the first and last entries in the main path, used to close its fill.
        var mainFirstIndex = mXBounds.min
        // Both start at the first visible index and are only updated when an entry falls inside
        // the range.
        var mainLastIndex = mXBounds.min

        // The modified drawing logic
        if (mXBounds.range >= 1) {
            var prev = dataSet.getEntryForIndex(mXBounds.min)

            // Handle the first point to start the correct path
            if (prev.x < gradientStartX) {
                belowRangePath.moveTo(prev.x, prev.y * phaseY)
            } else if (gradientStartX <= prev.x && prev.x <= gradientEndX) {
                cubicPath.moveTo(prev.x, prev.y * phaseY)
            } else {
                aboveRangePath.moveTo(prev.x, prev.y * phaseY)
            }

            for (j in mXBounds.min + 1..mXBounds.range + mXBounds.min) {
                val cur = dataSet.getEntryForIndex(j)
                // Both control points sit at the x midpoint, which gives horizontal tangents at
                // each entry: prev.x 10 and cur.x 20 give cpx 15.
                val cpx = prev.x + (cur.x - prev.x) / 2f

                // Below range path
                if (!belowRangePath.isEmpty && prev.x < gradientStartX) {
                    belowRangePath.cubicTo(cpx, prev.y * phaseY, cpx, cur.y * phaseY, cur.x, cur.y * phaseY)
                }

                // Main path
                if (gradientStartX <= cur.x && cur.x <= gradientEndX) {
                    // The main piece starts with a move, not a curve, because the segment that
                    // enters the range already belongs to the below piece.
                    if (cubicPath.isEmpty) {
                        mainFirstIndex = j
                        cubicPath.moveTo(cur.x, cur.y * phaseY)
                    } else {
                        cubicPath.cubicTo(cpx, prev.y * phaseY, cpx, cur.y * phaseY, cur.x, cur.y * phaseY)
                    }
                    mainLastIndex = j
                }

                // Above range path
                if (cur.x >= gradientEndX) {
                    if (aboveRangePath.isEmpty) {
                        // A segment that crosses gradientEndX from the main range starts at the
                        // previous entry.
                        if (cur.x > gradientEndX && prev.x >= gradientStartX) {
                            aboveRangePath.moveTo(prev.x, prev.y * phaseY)
                            aboveRangePath.cubicTo(cpx, prev.y * phaseY, cpx, cur.y * phaseY, cur.x, cur.y * phaseY)
                        } else {
                            aboveRangePath.moveTo(cur.x, cur.y * phaseY)
                        }
                    } else {
                        aboveRangePath.cubicTo(cpx, prev.y * phaseY, cpx, cur.y * phaseY, cur.x, cur.y * phaseY)
                    }
                }
                prev = cur
            }
        }
        if (dataSet.isDrawFilledEnabled && !cubicPath.isEmpty) {
            cubicFillPath.reset()
            cubicFillPath.addPath(cubicPath)
            // Narrows mXBounds to the main piece, so the fill closes only under it. Indices 3 to 8
            // give min 3 and range 5. cubicFillPath is copied before cubicPath is converted to
            // pixels, since drawCubicFill expects value coordinates.
            mXBounds.min = mainFirstIndex
            mXBounds.range = mainLastIndex - mainFirstIndex
            drawCubicFill(
                mBitmapCanvas, dataSet, cubicFillPath, transformer, mXBounds
            )
        }
        mRenderPaint.strokeWidth = 9f
        mRenderPaint.style = Paint.Style.STROKE

        // Draw below range path in single color
        if (!belowRangePath.isEmpty) {
            mRenderPaint.shader = singleColorGradient
            // pathValueToPixel converts the path in place, turning its value coordinates into
            // pixels.
            transformer.pathValueToPixel(belowRangePath)
            mBitmapCanvas.drawPath(belowRangePath, mRenderPaint)
        }

        // Draw main path with gradient
        mRenderPaint.shader = gradient
        transformer.pathValueToPixel(cubicPath)
        mBitmapCanvas.drawPath(cubicPath, mRenderPaint)

        // Draw above range path in single color
        if (!aboveRangePath.isEmpty) {
            mRenderPaint.shader = singleColorGradient
            transformer.pathValueToPixel(aboveRangePath)
            mBitmapCanvas.drawPath(aboveRangePath, mRenderPaint)
        }

        mRenderPaint.pathEffect = null
        // Clears the shader so later drawing with the shared paint starts without a gradient.
        mRenderPaint.shader = null
    }


    /**
     * Takes effect on the next drawHorizontalBezier call.
     */
    fun setGradientStartX(value: Float) {
        gradientStartX = value
    }

    fun setGradientEndX(value: Float) {
        gradientEndX = value
    }
}
