/*
 * Shows a floating marker on a CGM chart for the highlighted point, covering either a glucose
 * reading or a steps-only bucket. refreshContent runs first: it looks the entry's e.g() key up in
 * entryMap, then in stepsMap, fills the text views and sets the flags. draw2 reads those flags to
 * draw a dashed guide line, a dot, a shadowed box and the inflated layout. prepare hands the
 * stored reading to the listener. setInsightsData supplies a map whose keys suppress the dot and
 * the box.
 */
package com.obvivio.basic.cgm.presentation.graph

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.glucose.data.SeriesData
import app.glucose.data.StepsAggregatedData
import app.cgm.data.TimelineInsightParameter
import app.cgm.renderer.AbstractCgmMarkerView

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.Layouts
import com.obvivio.cgm.chart.CgmCombinedChart

import analytics.AnalyticsTracker

import highlight.ChartHighlight

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * entryMap, stepsMap and the insights map are all keyed by the same Float that e.g() returns, so
 * one highlight can match any of them; unit is appended to the glucose label.
 */
class CgmMarkerView(
    context: Context,
    private val unit: String,
    chartView: CgmCombinedChart,
    private val entryMap: Map<Float, SeriesData>?,
    private val stepsMap: HashMap<Float, StepsAggregatedData>,
    private val listener: CgmMarkerListener
) : AbstractCgmMarkerView(context, Layouts.cgmMarkerView) {

    /**
     * onGlucoseSelected fires on every glucose refresh, including insight points, while
     * onGlucoseClicked fires only from prepare.
     */
    interface CgmMarkerListener {
        fun onGlucoseSelected(seriesData: SeriesData?)
        fun onGlucoseClicked(glucoseData: SeriesData)
    }

    /**
     * Resolved once on first use; refreshContent uses it to turn a reading's key and predicted
     * value into a pixel y.
     */
    private val transformer by lazy { chartView.d(YAxis.AxisDependency.LEFT) }
    private val sansSerifSpan = TypefaceSpan("sans-serif-medium")

    private val blackColor by lazy { ContextCompat.getColor(context, R.color.black) }
    private val dimen4Dp by lazy { context.resources.getDimensionPixelSize(R.dimen.dp4).toFloat() }
    private val dimen6Dp by lazy { context.resources.getDimensionPixelSize(R.dimen.dp6).toFloat() }
    private val paintBlack by lazy { Paint().apply { color = blackColor } }
    private val paintShadow by lazy {
        Paint().apply {
            color = Color.GRAY
            maskFilter = BlurMaskFilter(dimen4Dp, BlurMaskFilter.Blur.NORMAL)
        }
    }
    private val dashedPaint by lazy {
        Paint().apply {
            color = blackColor
            strokeWidth = 2f
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        }
    }

    /**
     * Looked up once at construction; each use is null-safe, so an id absent from the layout is
     * skipped rather than failing.
     */
    private val glucoseText: TextView? = findViewById(R.id.tvGlucoseValue)
    private val stepsText: TextView? = findViewById(R.id.tvStepsValue)
    private val timeText: TextView? = findViewById(R.id.tvTime)
    private val detailsLayout: LinearLayout? = findViewById(R.id.llDetails)

    private var selectedGlucoseData: SeriesData? = null
    /**
     * A key present here hides the details layout, and draw2 then skips the dot and box for that
     * point.
     */
    private var insights: HashMap<Float, Triple<Entry, Drawable, TimelineInsightParameter>>? = null

    /**
     * These flags are written only by refreshContent and read by draw2 and prepare; with both
     * isGlucoseSelected and hasStepsOnly false, draw2 draws nothing.
     */
    private var isGlucoseSelected = false
    /**
     * Kept from the last glucose selection and left unchanged when no pixel point can be computed.
     */
    private var selectedPixelY = 0f
    private var hasInsight = false
    private var hasStepsOnly = false

    /**
     * The new map only changes hasInsight on the next refreshContent; invalidate just requests a
     * redraw.
     */
    fun setInsightsData(insights: HashMap<Float, Triple<Entry, Drawable, TimelineInsightParameter>>?) {
        this.insights = insights
        invalidate()
    }

    override fun draw2(canvas: Canvas, xPositionRaw: Float, yPositionRaw: Float) {
        val offset = getDrawingOffset(xPositionRaw, yPositionRaw)

        val restoreId = canvas.save()

        val h = detailsLayout?.height ?: 0
        val w = detailsLayout?.width ?: 0

        // A glucose point uses the reading's own pixel y, while a steps-only point uses the raw
        // highlight y.
        val pixelY = if (isGlucoseSelected) {
            selectedPixelY
        } else if (hasStepsOnly) {
            yPositionRaw
        } else {
            return
        }

        // The vertical guide runs from 7% to 87.5% of canvas height, e.g. 28 to 350 px on a 400 px
        // canvas.
        val path = Path()
        path.moveTo(xPositionRaw, canvas.height * 0.07f)
        path.lineTo(xPositionRaw, canvas.height * 0.875f)
        canvas.drawPath(path, dashedPaint)

        // With an insight the canvas is not translated, so draw(canvas) paints the layout (details
        // hidden) at the current origin.
        if (!hasInsight) {
            canvas.drawCircle(xPositionRaw, pixelY, dimen4Dp, paintBlack)

            var topOffset = 0f

            // h is an Int, so h / 2 truncates: a 101 px layout shifts up by 50.
            var canvasTranslateYOffset = pixelY + offset.y - (h / 2) + topOffset

            // Example with pixelY 10, offset.y 0, h 100, dimen6Dp 12, dimen4Dp 8: translate = -40,
            // rectTop = -24, so topOffset = 32, rectTop = 8 and translate becomes -8.
            var rectTop = canvasTranslateYOffset + dimen6Dp + dimen4Dp / 2

            // Push the box down when it would start above the canvas
            if (rectTop < 0) {
                topOffset = -rectTop + dimen4Dp
                rectTop = 0f + dimen4Dp
            } else {
                topOffset = 0f
            }

            // Recomputed so the layout moves down by the same topOffset as its shadow box.
            canvasTranslateYOffset = pixelY + offset.y - (h / 2) + topOffset

            val rectBottom = rectTop + h

            // A negative offset.x places the box left of the guide line, with its right edge
            // dimen6Dp short of the line.
            if (offset.x < 0) {
                val paddingRightEnd = xPositionRaw - dimen6Dp

                canvas.drawRoundRect(
                    xPositionRaw - w - dimen6Dp, rectTop, paddingRightEnd, rectBottom,
                    dimen6Dp, dimen6Dp, paintShadow
                )

                canvas.translate(
                    xPositionRaw - w - 2 * dimen6Dp,
                    canvasTranslateYOffset
                )
            } else {
                // On the right side the shadow spans from dimen6Dp past the offset start to w plus
                // dimen6Dp past it.
                val paddingLeftStart = xPositionRaw + offset.x + dimen6Dp
                val paddingRightEnd = xPositionRaw + offset.x + w

                canvas.drawRoundRect(
                    paddingLeftStart, rectTop, paddingRightEnd + dimen6Dp, rectBottom,
                    dimen6Dp, dimen6Dp, paintShadow
                )

                canvas.translate(xPositionRaw + offset.x, canvasTranslateYOffset)
            }
        }

        draw(canvas)
        // Restoring undoes the translate so later chart drawing is not shifted.
        canvas.restoreToCount(restoreId)
    }

    override fun refreshContent(e: Entry?, highlight: ChartHighlight?) {
        // Resetting first means a key found in neither map leaves the marker hidden.
        isGlucoseSelected = false
        hasStepsOnly = false
        if (e != null && entryMap?.containsKey(e.g()) == true) {
            isGlucoseSelected = true
            hasStepsOnly = false
            val glucoseData = entryMap?.get(e.g())
            val pixelPoint = glucoseData?.predictedValue?.toFloat()?.let { transformer.getPixelForValues(e.g(), it) }
            pixelPoint?.let { selectedPixelY = it.y.toFloat() }

            val hasInsight = insights?.containsKey(e.g()) ?: false

            this.selectedGlucoseData = glucoseData
            this.hasInsight = hasInsight

            glucoseData?.apply {
                if (hasInsight) {
                    detailsLayout?.visibility = View.GONE
                } else {
                    detailsLayout?.visibility = View.VISIBLE
                    detailsLayout?.findViewById<Button>(R.id.btnViewDetails)?.visibility = View.VISIBLE
                    detailsLayout?.findViewById<View>(R.id.glucoseActionView)?.visibility = View.VISIBLE
                    glucoseText?.text = formatGlucoseLabel(predictedValue.toFloat())
                    // An exact key match in stepsMap wins; otherwise steps are searched by time
                    // proximity to the reading.
                    if (stepsMap.containsKey(e.g())) {
                        stepsText?.text = formatStepsLabel(stepsMap[e.g()]?.stepsValue ?: 0)
                    } else {
                        stepsText?.text = formatStepsForGlucose(stepsMap, this)
                    }
                    // The time label comes from the reading's cgmLogTimestamp.
                    timeText?.text = "Avg at " + DateUtils2.getTimeFormattedStringAMPM(DateUtils2.getCalendar(cgmLogTimestamp))
                    AnalyticsTracker.logEvent("graph_plain")
                }
                listener.onGlucoseSelected(this)
            }

        } else if (e != null && stepsMap.containsKey(e.g())) {
            // Clearing hasInsight here lets draw2 draw the dot and box for steps even if the
            // previous glucose point had an insight.
            isGlucoseSelected = false
            this.hasInsight = false
            this.hasStepsOnly = true
            val stepsData = stepsMap[e.g()]
            stepsData?.apply {
                detailsLayout?.visibility = View.VISIBLE
                // The details button and glucose action are hidden because there is no reading to
                // open.
                detailsLayout?.findViewById<Button>(R.id.btnViewDetails)?.visibility = View.GONE
                detailsLayout?.findViewById<View>(R.id.glucoseActionView)?.visibility = View.GONE
                glucoseText?.text = "- -" // Show na
                stepsText?.text = formatStepsLabel(stepsValue)
                val calendar = DateUtils2.getCalendar(timestamp)
                timeText?.text = AppUtils2.getTodayRelativeDateString(calendar) + ", " + DateUtils2.getTimeFormattedStringAMPM(
                    calendar
                )
            }
        }

        // Called last so the base class sees the updated views and flags.
        super.refreshContent(e, highlight)
    }

    /**
     * Example: 123.6 becomes "124 " followed by the unit at 70% size in sans-serif-medium.
     */
    private fun formatGlucoseLabel(data: Float): SpannedString {
        val sb = SpannableStringBuilder()
        sb.append("${data.roundToInt()}")
        sb.append(" ")
        val start = sb.length
        sb.append(unit)
        sb.setSpan(RelativeSizeSpan(0.7f), start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        sb.setSpan(sansSerifSpan, start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(sb)
    }

    /**
     * Same layout as the glucose label, with "steps" as the smaller suffix, e.g. "250 steps".
     */
    private fun formatStepsLabel(steps: Int): SpannedString {
        val sb = SpannableStringBuilder()
        sb.append("$steps")
        sb.append(" ")
        val spanStart = sb.length
        sb.append("steps")
        sb.setSpan(RelativeSizeSpan(0.7f), spanStart, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        sb.setSpan(sansSerifSpan, spanStart, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(sb)
    }

    private fun formatStepsForGlucose(
        stepsData: HashMap<Float, StepsAggregatedData>,
        glucoseData: SeriesData
    ): SpannedString {
        val timestamp = glucoseData.cgmLogTimestamp
        // This returns the first bucket in HashMap iteration order, not the nearest, so with
        // buckets 5 minutes before and after a reading either may be shown.
        for (entry in stepsData) {
            val timeGap = abs(timestamp - entry.value.timestamp)
            // steps logged within 7.5 minutes of the glucose reading
            if (timeGap <= 450000) {
                return formatStepsLabel(entry.value.stepsValue)
            }
        }
        // No bucket inside the window yields "0 steps".
        return formatStepsLabel(0)
    }

    /**
     * This forwards the click only for a plain glucose point; insight and steps-only markers do
     * not report it.
     */
    override fun prepare() {
        if (!hasInsight && !hasStepsOnly) {
            selectedGlucoseData?.let(listener::onGlucoseClicked)
        }
    }
}
