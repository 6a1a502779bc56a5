/*
 * Shows details for the point highlighted on a glucose chart and draws a card for it.
 * refreshContent checks the entry's x value against the offset, glucose and steps maps, in that
 * order. It fills the layout's text views and sets the isOffset, isSteps and isInsight flags, plus
 * selectedData for glucose points. draw reads those flags to decide whether to paint the point
 * circles and a blurred card shadow, and where to move the canvas before the view draws itself.
 * prepare reads the same flags to decide whether to report a glucose reading, so both rely on
 * refreshContent having run for the current point.
 */
package com.obvivio.basic.cgm.presentation.graph

import com.obvivio.auth.AnalyticsHelper
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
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
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.cgm.libre1.data.GlucoseData
import app.cgm.data.TimelineInsightParameter
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.roundToInt
import offset.OffsetHistoryItem
import app.cgm.renderer.AbstractCgmMarkerView
import app.glucose.data.StepsAggregatedData
import tracking.AnalyticsTracker

/**
 * All maps are keyed by the chart entry's x value and are looked up by exact Float equality. If
 * entryMap is null, no point is treated as a glucose reading.
 */
class GlucoseMarkerView(
    context: Context,
    private val unit: String,
    private val entryMap: Map<Float, GlucoseData>?,
    private val stepsMap: HashMap<Float, StepsAggregatedData>,
    private val offsetMap: Map<Float, OffsetHistoryItem>,
    private val listener: GlucoseMarkerListener,
) : AbstractCgmMarkerView(context, R.layout.glucoseMarker) {

    /**
     * Set only for glucose points and never cleared, so it can still hold an earlier reading while
     * a steps or offset point is shown.
     */
    private var selectedData: GlucoseData? = null
    /**
     * These three flags are written only by refreshContent. If an x value matches none of the
     * maps, they keep their values from the previous point.
     */
    private var isInsight = false
    private var isSteps = false
    private var isOffset = false
    /**
     * Holds the entry's y value, which is the glucose number put into the label.
     */
    private var lastXValue = 0f

    private val circleBlueColor: Int by lazy {
        ContextCompat.getColor(context, R.color.circleBlue)
    }

    private val circleWhiteColor: Int by lazy {
        ContextCompat.getColor(context, R.color.circleWhite)
    }

    /**
     * Pixel size used as the inner circle radius, the shadow blur radius and the margin when the
     * card is pushed down.
     */
    private val dimen4Dp: Float by lazy {
        context.resources.getDimensionPixelSize(R.dimen.dimen4dp).toFloat()
    }

    private val dimen6Dp: Float by lazy {
        context.resources.getDimensionPixelSize(R.dimen.dimen6dp).toFloat()
    }

    private val whitePaint by lazy {
        Paint().apply {
            color = circleWhiteColor
        }
    }

    private val bluePaint by lazy {
        Paint().apply {
            color = circleBlueColor
        }
    }

    /**
     * The blur mask softens both the halo behind the point circles and the rectangle behind the
     * card, with a blur radius of dimen4Dp.
     */
    private val shadowPaint by lazy {
        Paint().apply {
            color = Color.GRAY
            maskFilter = BlurMaskFilter(dimen4Dp, BlurMaskFilter.Blur.NORMAL)
        }
    }

    /**
     * Rounds to the nearest integer, so 112.6 becomes "113 ". The unit follows at 70% size in the
     * medium sans-serif typeface, and only the unit text carries the spans.
     */
    private fun glucoseLabel(value: Float): SpannedString {
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(value.roundToInt().toString())
        stringBuilder.append(" ")
        val typefaceSpan = boldTypefaceSpan
        val relSize1 = RelativeSizeSpan(0.7f)
        val start = stringBuilder.length
        stringBuilder.append(unit)
        stringBuilder.setSpan(relSize1, start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        stringBuilder.setSpan(typefaceSpan, start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(stringBuilder)
    }

    /**
     * A zero offset has its own string. Any other value is formatted together with the unit.
     */
    private fun formatOffsetText(value: Int): String {
        return if (value == 0) {
            context.getString(R.string.offsetZero)
        } else {
            context.getString(R.string.offsetValue, value, unit)
        }
    }

    /**
     * Uses the same layout as glucoseLabel: the number at normal size, then the suffix at 70% size
     * and medium weight.
     */
    private fun stepsLabel(value: Int): SpannedString {
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(value.toString())
        stringBuilder.append(" ")
        val typefaceSpan = boldTypefaceSpan
        val textSuffix = "steps"
        val relSize2 = RelativeSizeSpan(0.7f)
        val startSteps = stringBuilder.length
        stringBuilder.append(textSuffix)
        stringBuilder.setSpan(relSize2, startSteps, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        stringBuilder.setSpan(typefaceSpan, startSteps, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(stringBuilder)
    }

    private fun stepsLabelFor(
        stepsMap: HashMap<Float, StepsAggregatedData>,
        data: GlucoseData,
    ): SpannedString {
        // Because HashMap iteration order is unspecified, the entry picked is any match inside the
        // window, not necessarily the nearest one. Both timestamps are compared as raw numbers,
        // and the limit is 450000.
        val currentTimestamp = data.timestamp
        // Use the first steps entry within 7.5 minutes of the reading
        stepsMap.forEach { (_, v) ->
            val diff = abs(currentTimestamp - v.timestamp)
            // The bound is inclusive. A steps entry 360000 away matches, while one 480000 away
            // does not. An empty map, or no entry in range, falls through to a label of 0.
            if (diff <= 7.5 * 60 * 1000) return stepsLabel(v.stepsValue)
        }
        return stepsLabel(0)
    }

    /**
     * Remains null until setInsightsData is called. While it is null, no glucose point counts as
     * an insight.
     */
    private var insightsMap: HashMap<Float, Triple<Entry, Drawable, TimelineInsightParameter>>? = null

    /**
     * The views are looked up once, from the layout the base class is given. Every later access is
     * null-safe.
     */
    private var containerLayout: LinearLayout? = findViewById(R.id.markerContainer)
    private var valueView: TextView? = findViewById(R.id.markerGlucose)
    private var stepsView: TextView? = findViewById(R.id.markerSteps)
    private var timeView: TextView? = findViewById(R.id.markerTime)

    private var insightView: TextView? = findViewById(R.id.markerInsight)
    private var actionButton: Button? = findViewById(R.id.markerAction)
    private var dividerView: View? = findViewById(R.id.markerDivider)

    /**
     * One span instance is shared by both label builders. Each label gets its own SpannedString
     * copy.
     */
    private val boldTypefaceSpan = TypefaceSpan("sans-serif-medium")

    override fun draw(
        chartView: Canvas,
        posX: Float,
        posY: Float,
    ) {
        val mOffset: MPPointF = getOffsetForDrawingAtPoint(posX, posY)

        // Pairs with restoreToCount at the end, so the translate below does not shift anything the
        // chart draws afterwards.
        val saveId = chartView.save()

        // Reads the size from the container's last layout. Before the first layout, or when the
        // view is missing, both values are 0.
        val containerHeight: Int = containerLayout?.height ?: 0
        val containerWidth: Int = containerLayout?.width ?: 0

        // Steps points set isInsight as well as isSteps, so they still get the card. Glucose
        // insight points skip all of this, and their container is hidden.
        if (!isInsight || isSteps) {
            // Offset points show the card without the circle marker on the point.
            if (!isOffset) {
                chartView.drawCircle(posX, posY, dimen6Dp, shadowPaint)
                chartView.drawCircle(posX, posY, dimen6Dp, whitePaint)
                chartView.drawCircle(posX, posY, dimen4Dp, bluePaint)
            }

            // Centres the card on the point, with integer division of the height. Example: posY
            // 20, offset y 0, height 100, dimen6Dp 18, dimen4Dp 12 gives 20 − 50 + 18 + 6 = −6.
            var top = posY + mOffset.y - (containerHeight / 2) + dimen6Dp + dimen4Dp / 2f
            var gradientOffset = 0f
            // In the example, a top of −6 becomes 12, and gradientOffset becomes 6 + 12 = 18. That
            // gradientOffset pushes the translated view down past the canvas top by the same
            // amount.
            if (top < 0) {
                gradientOffset = top * -1f + dimen4Dp
                top = 0f + dimen4Dp
            }

            // check for horizontal boundaries
            if (mOffset.x < 0) {
                // A negative x offset puts the card to the left of the point. Its right edge sits
                // two dimen6Dp left of posX.
                chartView.drawRoundRect(
                    posX - containerWidth - dimen6Dp * 2f,
                    top,
                    posX - dimen6Dp * 2f,
                    top + containerHeight,
                    dimen6Dp,
                    dimen6Dp,
                    shadowPaint,
                )

                // The view is moved one dimen6Dp further left than the shadow's left edge.
                chartView.translate(posX - containerWidth - dimen6Dp * 3f, posY + mOffset.y - (containerHeight / 2) + gradientOffset)
            } else {
                // Otherwise the shadow starts two dimen6Dp right of the offset point, and the view
                // below is translated by only one dimen6Dp.
                chartView.drawRoundRect(
                    posX + mOffset.x + dimen6Dp * 2f,
                    top,
                    posX + mOffset.x + dimen6Dp * 2f + containerWidth,
                    top + containerHeight,
                    dimen6Dp,
                    dimen6Dp,
                    shadowPaint,
                )

                chartView.translate(posX + mOffset.x + dimen6Dp, posY + mOffset.y - (containerHeight / 2) + gradientOffset)
            }
        }
        // This is the View.draw overload, so the laid-out marker view paints itself onto the
        // canvas as translated above.
        draw(chartView)

        chartView.restoreToCount(saveId)
    }

    override fun refreshContent(
        e: Entry?,
        highlight: Highlight?,
    ) {
        // Runs on every refresh, before the new point is classified, including when the new point
        // turns out to be an insight.
        listener.onMarkerDismissed()

        e?.let {
            // Offset points take precedence, even if the same x also appears in entryMap or
            // stepsMap.
            if (offsetMap.containsKey(it.x)) {
                isOffset = true
                isSteps = false
                isInsight = false
                offsetMap[it.x]?.let { offset ->
                    containerLayout?.visibility = View.VISIBLE
                    valueView?.visibility = View.GONE
                    stepsView?.visibility = View.GONE

                    actionButton?.visibility = View.GONE
                    dividerView?.visibility = View.GONE

                    insightView?.visibility = View.VISIBLE
                    // insightView is reused to show the offset text, while the glucose and steps
                    // rows are hidden.
                    insightView?.text = formatOffsetText(offset.offset)

                    val timestampCalendar = DateUtils2.getCalendar(offset.timestamp)
                    // The time label reads as the day relative to today, a comma, then the time in
                    // AM/PM form.
                    val dayDate = AppUtils2.getTodayRelativeDateString(timestampCalendar) + ", " + DateUtils2.getTimeFormattedStringAMPM(timestampCalendar)
                    timeView?.text = dayDate

                    AnalyticsHelper.instance.onGraphShown()
                }
            } else {
                when {
                    entryMap?.containsKey(it.x) == true -> {
                        isSteps = false
                        isOffset = false
                        val data = entryMap[it.x]

                        // The insight comes from the third element of the triple; the entry and
                        // drawable are ignored here.
                        val insight = if (insightsMap?.containsKey(it.x) == true) insightsMap?.get(it.x)?.third else null
                        selectedData = data
                        isInsight = insightsMap?.containsKey(it.x) == true

                        // If an insight is attached to this point, hand it to the listener instead of showing the details layout
                        if (data != null) {
                            if (isInsight) {
                                containerLayout?.visibility = View.GONE
                                // A coach response takes precedence over a timeline insight when
                                // choosing the analytics event. If both are null, no event is
                                // tracked.
                                insight?.let {
                                    listener.onInsightSelected(data, insight)
                                    if (insight.coachResponse != null) {
                                        AnalyticsTracker.instance.track("graph_icon_coach")
                                    } else if (insight.timelineInsight != null) {
                                        AnalyticsTracker.instance.track("graph_icon_insight")
                                    }
                                }
                            } else {
                                // show details layout
                                containerLayout?.visibility = View.VISIBLE
                                valueView?.run {
                                    // Inside run, this is the TextView, so it still refers to the
                                    // highlighted entry.
                                    lastXValue = it.y
                                    text = glucoseLabel(lastXValue)
                                }

                                // An exact steps match at this x is preferred. Otherwise
                                // stepsLabelFor searches the time window around the reading.
                                if (stepsMap.containsKey(it.x)) {
                                    val steps = stepsMap[it.x]
                                    stepsView?.text = stepsLabel(steps?.stepsValue ?: 0)
                                } else {
                                    stepsView?.text = stepsLabelFor(stepsMap, data)
                                }
                                val timestampCalendar = DateUtils2.getCalendar(data.timestamp)
                                val dayDate = AppUtils2.getTodayRelativeDateString(timestampCalendar) + ", " + DateUtils2.getTimeFormattedStringAMPM(timestampCalendar)
                                timeView?.text = dayDate

                                valueView?.visibility = View.VISIBLE
                                stepsView?.visibility = View.VISIBLE
                                insightView?.visibility = View.GONE

                                // The action button and its divider are hidden together, matching
                                // prepare, which skips onGlucoseSelected for the same flag.
                                actionButton?.visibility = if (data.isActionDisabled) View.GONE else View.VISIBLE
                                dividerView?.visibility = if (data.isActionDisabled) View.GONE else View.VISIBLE

                                AnalyticsTracker.instance.track("graph_plain")
                            }
                        }
                    }
                    stepsMap.containsKey(it.x) -> {
                        // Setting isInsight here stops prepare from reporting a selectedData left
                        // over from an earlier glucose point. isSteps keeps draw painting the
                        // card.
                        isInsight = true
                        isSteps = true
                        isOffset = false

                        val steps = stepsMap[it.x]
                        steps?.let {
                            containerLayout?.visibility = View.VISIBLE
                            valueView?.visibility = View.VISIBLE
                            stepsView?.visibility = View.VISIBLE
                            // The glucose row stays visible with a placeholder, because steps-only
                            // points have no reading.
                            valueView?.text = "- -"
                            stepsView?.text = stepsLabel(it.stepsValue)
                            val timestampCalendar = DateUtils2.getCalendar(steps.timestamp)
                            val dayDate = AppUtils2.getTodayRelativeDateString(timestampCalendar) + ", " + DateUtils2.getTimeFormattedStringAMPM(timestampCalendar)
                            timeView?.text = dayDate

                            insightView?.visibility = View.GONE
                            actionButton?.visibility = View.GONE
                            dividerView?.visibility = View.GONE
                        }
                    }
                }
            }
        }
        // this will perform necessary layouting
        super.refreshContent(e, highlight)
    }

    /**
     * Reports selectedData to the listener only when the last classified point was a plain glucose
     * point whose action is enabled.
     */
    override fun prepare() {
        if (!isInsight && !isOffset) {
            selectedData?.let {
                if (!it.isActionDisabled) {
                    listener.onGlucoseSelected(it)
                }
            }
        }
    }

    /**
     * Replaces the whole map and requests a redraw. The isInsight flag only picks up the change on
     * the next refreshContent.
     */
    fun setInsightsData(insightsMap: HashMap<Float, Triple<Entry, Drawable, TimelineInsightParameter>>?) {
        this.insightsMap = insightsMap
        invalidate()
    }

    /**
     * Callbacks from the marker: an insight was tapped instead of showing details, a glucose
     * reading was chosen, or the marker was cleared before refreshing.
     */
    interface GlucoseMarkerListener {
        fun onInsightSelected(
            glucoseData: GlucoseData,
            insightParameter: TimelineInsightParameter,
        )

        fun onGlucoseSelected(glucoseData: GlucoseData)
        fun onMarkerDismissed()
    }
}
