/*
 * Draws bar charts like the inherited BarChartRenderer, but with 16 px rounded corners on
 * highlights, shadows, bars and borders. drawDataSet first draws a full-height shadow behind each
 * visible entry when shadows are enabled. It then fills the bar buffer with four pixel coordinates
 * per bar and draws each bar with its color and any gradient shader, plus a border when the border
 * width is above zero. drawHighlighted rebuilds the rect of each highlighted bar, or of one stack
 * segment, and fills it with the highlight paint.
 */
package app.cgm.renderer

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.highlight.Range
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class CgmRoundedBarRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarChartRenderer(chart, animator, viewPortHandler) {

    // Reused rect for the bar shadows
    private val roundRect = RectF()

    override fun drawHighlighted(c: Canvas, indices: Array<out Highlight>) {
        val barData: BarData = mChart.getBarData()
        for (high in indices) {
            val set: IBarDataSet? = barData.getDataSetByIndex(high.dataSetIndex)
            // Skips highlights on hidden data sets and entries outside the visible x bounds.
            if (set == null || !set.isVisible) {
                continue
            }
            val e: BarEntry = set.getEntryForXValue(high.x, high.y)
            if (!isInBoundsX(e, set)) {
                continue
            }
            val trans: Transformer = mChart.getTransformer(set.getAxisDependency())
            mHighlightPaint.setColor(set.getHighLightColor())
            mHighlightPaint.setAlpha(set.getHighLightAlpha())
            val isStack = high.stackIndex >= 0 && e.isStacked
            val y1: Float
            val y2: Float
            if (isStack) {
                // With full-bar highlighting, the rect spans from positiveSum down to the negation
                // of negativeSum, covering all stack segments.
                if (mChart.isHighlightFullBarEnabled()) {
                    y1 = e.positiveSum
                    y2 = -e.negativeSum
                } else {
                    // Otherwise only the highlighted segment's from-to range is covered.
                    val range: Range = e.ranges[high.stackIndex]
                    y1 = range.from
                    y2 = range.to
                }
            } else {
                // A plain bar spans from its value down to zero.
                y1 = e.y
                y2 = 0f
            }

            prepareBarHighlight(e.x, y1, y2, barData.barWidth / 2f, trans)
            setHighlightRect(high, mBarRect)

            // Apply rounded corners
            c.drawRoundRect(mBarRect, 16f, 16f, mHighlightPaint)
        }
    }

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        mBarBorderPaint.setColor(dataSet.barBorderColor)
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.barBorderWidth))
        val drawBorder: Boolean = dataSet.barBorderWidth > 0.0f
        val phaseX: Float = mAnimator.phaseX
        val phaseY: Float = mAnimator.phaseY

        // Draw the bar shadow before drawing the bars
        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.barShadowColor)
            val barData = mChart.getBarData()
            val barWidth = barData.barWidth
            val barWidthHalf = barWidth / 2.0f
            var x: Float
            var i = 0
            // Limits shadows to the animated share of entries: 10 entries at phaseX 0.45 give
            // ceil(4.5) = 5 shadows.
            val count = Math.min(
                Math.ceil((dataSet.entryCount * phaseX).toDouble()).toInt(),
                dataSet.entryCount
            )
            while (i < count) {
                val e = dataSet.getEntryForIndex(i)
                x = e.x
                roundRect.left = x - barWidthHalf
                roundRect.right = x + barWidthHalf
                trans.rectValueToPixel(roundRect)
                // Shadows entirely left of the viewport are skipped. The break at the right edge
                // assumes entries are in ascending x order.
                if (!mViewPortHandler.isInBoundsLeft(roundRect.right)) {
                    i++
                    continue
                }
                if (!mViewPortHandler.isInBoundsRight(roundRect.left)) break
                roundRect.top = mViewPortHandler.contentTop()
                roundRect.bottom = mViewPortHandler.contentBottom()

                // Apply rounded corners
                c.drawRoundRect(
                    roundRect,
                    16f,
                    16f,
                    mShadowPaint
                )
                i++
            }
        }

        // Initialize the buffer
        val buffer: BarBuffer = mBarBuffers[index]
        // Phases, data set index, inversion and width are set before feed, which uses them to
        // compute each bar's rect.
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.getBarData().barWidth)
        buffer.feed(dataSet)

        // The buffer holds left, top, right and bottom per bar, and is converted to pixels in
        // place.
        trans.pointValuesToPixel(buffer.buffer)

        // With a single color, the paint color is set once for all bars.
        val isSingleColor: Boolean = dataSet.colors.size == 1
        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.color)
        }

        var j = 0
        while (j < buffer.size()) {
            // Index j + 2 is the bar's right edge and j its left, so this skips bars left of the
            // viewport and stops at the first one past the right edge.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                j += 4
                continue
            }

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break

            if (!isSingleColor) {
                // Set the color for the currently drawn value. If the index is
                // out of bounds, reuse colors.
                mRenderPaint.setColor(dataSet.getColor(j / 4))
            }

            // Apply gradient if set
            if (dataSet.gradientColor != null) {
                // The gradient runs vertically along the bar's left edge, from its bottom to its
                // top; MIRROR repeats it beyond those points.
                val gradientColor = dataSet.gradientColor
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j],
                    buffer.buffer[j + 3],
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    gradientColor.startColor,
                    gradientColor.endColor,
                    Shader.TileMode.MIRROR
                )
            }

            // A per-bar gradient list, when present, replaces the single gradient set just above.
            if (dataSet.gradientColors != null) {
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[j],
                    buffer.buffer[j + 3],
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    dataSet.getGradientColor(j / 4).startColor,
                    dataSet.getGradientColor(j / 4).endColor,
                    Shader.TileMode.MIRROR
                )
            }

            // A bar whose top equals its bottom has zero height; both branches draw the same
            // rounded rect.
            if(buffer.buffer[j + 1]==buffer.buffer[j+3])
            {
                c.drawRoundRect(
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    buffer.buffer[j + 3],
                    16f,16f,
                    mRenderPaint
                )
            }
            else
                // Apply rounded corners
                c.drawRoundRect(
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    buffer.buffer[j + 3],
                    16f,16f,
                    mRenderPaint
                )

            // The border is stroked over the filled bar with the same rect and corner radius.
            if (drawBorder) {
                c.drawRoundRect(
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    buffer.buffer[j + 3],
                    16f,16f,
                    mBarBorderPaint
                )
            }

            // Moves to the next bar's four coordinates.
            j += 4
        }
    }

}
