/*
 * Draws a horizontal bar split into coloured segments, one per range of a MetabolicRange, with
 * value labels above the bar, a range label below it and a marker drawable at the score.
 * setScoreAndRange stores the data and invalidates the view; onDraw draws nothing until a range
 * with non-null min and max has been set. Segments are laid out left to right in order of their
 * min, each starting where the previous one stopped, and the last is stretched to the right edge.
 * Sizes, the default colour and the marker are read from resources lazily through the companion
 * helpers.
 */
package com.obvivio.basic.cgm.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.obvivio.base.utils.getParsedColor
import com.obvivio.basic.R
import app.glucose.data.MetabolicRange
import app.glucose.data.Range

/**
 * [View] class to draw ranges/values in line chart format
 */
class MetabolicRangeView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Each helper reads one resource from the given view; the lazy fields below call them on first
     * use.
     */
    companion object {
        private fun loadDefaultColor(view: MetabolicRangeView): Int =
            ContextCompat.getColor(
                view.context,
                R.color.rangeDefaultColor
            )

        private fun loadMarker(view: MetabolicRangeView): Drawable? =
            ResourcesCompat.getDrawable(view.resources, R.drawable.metabolicRangeMarker, null)

        private fun loadDimen3Dp(view: MetabolicRangeView): Float =
            view.context.resources.getDimensionPixelSize(R.dimen.dimen3Dp)
                .toFloat()

        /**
         * Shares the 12dp dimension with dimen12Dp; value labels sit this far above the bar's
         * centre line.
         */
        private fun loadDistanceFromMid(view: MetabolicRangeView): Float =
            view.context.resources.getDimensionPixelSize(R.dimen.dimen12Dp).toFloat()

        /**
         * Offset of the range label's baseline from the bottom edge.
         */
        private fun loadDistanceFromBottom(view: MetabolicRangeView): Float =
            view.context.resources.getDimensionPixelSize(R.dimen.rangeLabelBottomMargin).toFloat()

        private fun loadDimen4Dp(view: MetabolicRangeView): Float =
            view.context.resources.getDimensionPixelSize(R.dimen.dimen4Dp)
                .toFloat()

        private fun loadDimen6Dp(view: MetabolicRangeView): Int =
            view.context.resources.getDimensionPixelSize(R.dimen.dimen6Dp)

        private fun loadDimen12Dp(view: MetabolicRangeView): Float =
            view.context.resources.getDimensionPixelSize(R.dimen.dimen12Dp)
                .toFloat()
    }

    /**
     * Score in the same units as the range min and max; it stays 0 until setScoreAndRange runs.
     */
    private var score: Int = 0
    /**
     * Checked with isInitialized in onDraw, so drawing before setScoreAndRange does nothing
     * instead of throwing.
     */
    private lateinit var metabolicRange: MetabolicRange
    private val fillPaint = Paint()
    private val textPaint = Paint()

    private val dimen3Dp by lazy { loadDimen3Dp(this) }
    private val defaultColor by lazy { loadDefaultColor(this) }
    private val distanceFromMid by lazy { loadDistanceFromMid(this) }
    private val distanceFromBottom by lazy { loadDistanceFromBottom(this) }
    private val dimen4Dp by lazy { loadDimen4Dp(this) }
    private val dimen6Dp by lazy { loadDimen6Dp(this) }
    private val dimen12Dp by lazy { loadDimen12Dp(this) }
    private val marker: Drawable? by lazy { loadMarker(this) }

    /**
     * Tells later non-ideal segments whether the ideal segment has been drawn, which decides
     * whether they label their max or their min; it is reset on every draw.
     */
    private var labelDrawn = false

    init {
        initPaints()
    }

    private fun initPaints() {
        with(textPaint) {
            style = Paint.Style.FILL
            isAntiAlias = true
            textSize = context.resources.getDimensionPixelSize(R.dimen.rangeTextSize).toFloat()
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
        }

        with(fillPaint) {
            style = Paint.Style.FILL
            // The stroke width is the bar thickness, and reading dimen6Dp here loads that lazy
            // value during construction.
            strokeWidth = dimen6Dp.toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!this::metabolicRange.isInitialized) {
            return
        }
        val metabolicRange = this.metabolicRange
        val min = metabolicRange.min?.toFloat()
        val max = metabolicRange.max?.toFloat()

        if (min == null || max == null) {
            return
        }

        labelDrawn = false
        val layoutWidth = width.toFloat()
        val layoutHeight = height.toFloat()
        // Keeps dimen3Dp free at each end for the round end caps of radius dimen3Dp.
        val totalRegionWidth = layoutWidth - dimen3Dp * 2

        var startX = dimen3Dp
        // sortedWith returns a new list ordered by min and leaves the range's own list unchanged.
        val rangeValue = metabolicRange.ranges?.sortedWith(ValueComparator())
        rangeValue?.forEachIndexed { index, range ->
            var stopX = (range.max - min) / (max - min) * totalRegionWidth // convert range to screen coordinates
            fillPaint.color = range.colorCode.getParsedColor(defaultColor)

            // A single range matches only index 0, so it gets the left cap and keeps its computed
            // end instead of being stretched.
            when (index) {
                0 -> {
                    canvas.drawCircle(startX, layoutHeight / 2, dimen3Dp, fillPaint)
                }
                rangeValue.size - 1 -> {
                    // The last segment always reaches the right end, whatever its max.
                    stopX = layoutWidth - dimen3Dp
                    canvas.drawCircle(stopX, layoutHeight / 2, dimen3Dp, fillPaint)
                }
            }
            canvas.drawLine(startX, layoutHeight / 2, stopX, layoutHeight / 2, fillPaint)
            // When one segment is ideal, it labels both its ends; segments before it label their
            // start and segments after it label their end, so each boundary gets a single value.
            if (range.isIdeal) {
                // this will hold x-coordinates for text
                var markerX: Float? = null

                textPaint.textAlign = Paint.Align.LEFT
                canvas.drawText(range.min.toString(), startX, layoutHeight / 2 - distanceFromMid, textPaint)
                textPaint.textAlign = Paint.Align.RIGHT
                canvas.drawText(range.max.toString(), stopX, layoutHeight / 2 - distanceFromMid, textPaint)

                if (index > 0) {
                    markerX = startX + dimen3Dp // add 3dp more
                }

                if (markerX == null) {
                    markerX = startX
                }
                textPaint.textAlign = Paint.Align.LEFT
                // Example: startX 450 and stopX 570 give 0.79, so the label is right-aligned at
                // the right edge instead of starting late in the bar.
                if ((startX / stopX) > 0.75f) {
                    // region starts late, so align the label to the right end
                    textPaint.textAlign = Paint.Align.RIGHT
                    markerX = layoutWidth - dimen3Dp
                }
                canvas.drawText(context.getString(R.string.metabolic_range_label), (markerX), layoutHeight - distanceFromBottom, textPaint)
                labelDrawn = true
            } else {
                if (labelDrawn) {
                    // Only a value at the stretched right end is right-aligned, which keeps it
                    // inside the view; inner boundaries are centred.
                    textPaint.textAlign = if (stopX == layoutWidth - dimen3Dp) {
                        Paint.Align.RIGHT
                    } else {
                        Paint.Align.CENTER
                    }
                    canvas.drawText(range.max.toString(), stopX, layoutHeight / 2 - distanceFromMid, textPaint)
                } else {
                    // The leftmost boundary is left-aligned to stay inside the view; inner
                    // boundaries are centred.
                    textPaint.textAlign = if (startX == dimen3Dp) {
                        Paint.Align.LEFT
                    } else {
                        Paint.Align.CENTER
                    }
                    canvas.drawText(range.min.toString(), startX, layoutHeight / 2 - distanceFromMid, textPaint)
                }
            }
            startX = stopX
        }

        //calculating current position as per range
        var scorePercent: Float = when {
            // Example: min 70, max 250 and score 160 give 0.5; scores above max are clamped to 1
            // just below.
            score >= min -> (score - min) / (max - min)
            else -> 0.0f // anything below min is considered 0
        }
        if (scorePercent > 1f) {
            scorePercent = 1f
        }
        val x1 = when (scorePercent) {
            // Between the ends, the marker is shifted left by dimen3Dp, half its dimen6Dp width,
            // so it is centred on the score; at exactly 0 or 1 it is not shifted. Example: 0.5 of
            // 600 px gives x1 = 300 minus 3dp.
            0.0f, 1.0f -> (scorePercent * totalRegionWidth).toInt()
            else -> ((scorePercent * totalRegionWidth).toInt() - dimen3Dp.toInt())
        }
        val x2 = x1 + dimen6Dp

        // The marker spans dimen12Dp above and below the centre line; if the drawable is missing,
        // nothing is drawn.
        marker?.setBounds(x1, (layoutHeight / 2 - dimen12Dp).toInt(), x2, (layoutHeight / 2 + dimen12Dp).toInt())
        marker?.draw(canvas)
    }

    /**
     * Nothing draws until this has been called; invalidate schedules a redraw with the new values.
     */
    fun setScoreAndRange(score: Int, metabolicRange: MetabolicRange) {
        this.score = score
        this.metabolicRange = metabolicRange
        invalidate()
    }

    private class ValueComparator : Comparator<Range> {
        override fun compare(o1: Range, o2: Range): Int {
            return compareValues(o1.min, o2.min)
        }
    }

}
