/*
 * Fills in and draws the popup for a highlighted point on a glucose chart. refreshContent looks up
 * the entry's x value in offsetMap, then entryMap, then stepsMap, and the first map that holds it
 * picks the case: an offset count card, a glucose value card with steps and time, or a steps-only
 * card. A glucose point that has an insight is passed to the listener instead, and the card is
 * hidden. The flags set there are read later by draw2, to decide whether to paint the point circle
 * and card shadow, and by onMarkerDismissed, to decide whether to report a hidden glucose reading.
 * setInsightsData supplies the insight map that refreshContent checks.
 */
package com.obvivio.basic.cgm.presentation.graph

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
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
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.cgm.libre1.data.GlucoseData
import insights.GraphInsight
import tracking.GraphTracker
import analytics.GraphAnalytics
import chart.FaDataGroup
import steps.StepsEntry
import format.GlucoseFormatter
import offset.OffsetEntry
import kotlin.math.abs

/**
 * Every map is keyed by the chart x value and matched by exact Float equality. If entryMap is
 * null, the glucose case never matches.
 */
class CGMGraphMarkerView(
    context: Context,
    private val unit: String,
    private val entryMap: Map<Float, GlucoseData>?,
    private val stepsMap: HashMap<Float, StepsEntry>,
    private val offsetMap: Map<Float, OffsetEntry>,
    private val listener: MarkerListener
) : FaDataGroup(context, R.layout.V5) {

    /**
     * onMarkerReset runs at the start of every refreshContent. onInsightSelected runs for a
     * glucose point that has an insight. onGlucoseHidden runs when a plain, unannotated glucose
     * card is dismissed.
     */
    interface MarkerListener {
        fun onGlucoseHidden(glucoseData: GlucoseData)
        fun onMarkerReset()
        fun onInsightSelected(glucoseData: GlucoseData, insight: GraphInsight)
    }

    /**
     * Every view is nullable and only reached through ?., so a view that is absent from the layout
     * just skips its update.
     */
    private val valueText : TextView? = findViewById(R.id.bi0)
    private val stepsText : TextView? = findViewById(R.id.ew0)
    private val dateText : TextView? = findViewById(R.id.Mc0)
    private val coachText : TextView? = findViewById(R.id.fo0)
    private val actionButton : Button? = findViewById(R.id.z2)
    private val separatorView : View? = findViewById(R.id.bi)
    private val containerLayout : LinearLayout? = findViewById(R.id.jN)

    private val mediumTypefaceSpan: TypefaceSpan = TypefaceSpan("sans-serif-medium")
    private val circleBlueColor by lazy { ContextCompat.getColor(context, R.color.M) }
    private val circleWhiteColor by lazy { ContextCompat.getColor(context, R.color.R2) }

    /**
     * The smaller size is the inner blue radius and the blur radius of the shadow. The larger size
     * is the outer white and shadow radius, the card corner radius and the card gap. Both are read
     * from resources on first use.
     */
    private val dimen4Dp by lazy { context.resources.getDimensionPixelSize(R.dimen.B0).toFloat() }
    private val dimen6Dp by lazy { context.resources.getDimensionPixelSize(R.dimen.v).toFloat() }

    private val paintBlue : Paint by lazy {
        Paint().apply {
            color = circleBlueColor
        }
    }

    /**
     * Used both for the blurred ring under the point circle and for the rounded shadow behind the
     * card.
     */
    private val paintShadow : Paint by lazy {
        Paint().apply {
            color = Color.GRAY
            maskFilter = BlurMaskFilter(dimen4Dp, BlurMaskFilter.Blur.NORMAL)
        }
    }

    private val paintWhite : Paint by lazy {
        Paint().apply {
            color = circleWhiteColor
        }
    }

    /**
     * Only the GraphInsight (third) is read here. It stays null until setInsightsData, so until
     * then no glucose point counts as an insight.
     */
    private var insightsMap: HashMap<Float, Triple<Entry, Drawable, GraphInsight>>? = null
    private var lastValue = 0f
    private var selectedData: GlucoseData? = null
    /**
     * The three flags are set together per case: offset (false, false, true), glucose (has
     * insight, false, false), steps only (true, true, false). For steps only, isInsightShown is
     * true so dismissal reports nothing, while isStepsOnly still lets draw2 draw the card.
     */
    private var isInsightShown : Boolean = false
    private var isOffsetShown : Boolean = false
    private var isStepsOnly : Boolean = false

    /**
     * The unit is shrunk to 70% and set medium only over the range start..end. For example, if the
     * formatter gives "112" and unit is "mg/dL", the text is "112 mg/dL" and the spans cover
     * indices 4 to 9.
     */
    private fun buildValueSpan(value: Float): SpannedString{
        val ssBuilder = SpannableStringBuilder()

        val valueText = GlucoseFormatter.format(value).toString()
        ssBuilder.append(valueText).append(" ")

        val start = ssBuilder.length
        ssBuilder.append(unit)
        ssBuilder.setSpan(
            RelativeSizeSpan(0.7f),
            start,
            ssBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssBuilder.setSpan(
            mediumTypefaceSpan,
            start,
            ssBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return SpannedString(ssBuilder)
    }

    /**
     * A count of zero uses its own string. Any other count is passed to the format string together
     * with unit.
     */
    private fun formatCountText(count: Int): String {
        return if (count == 0) {
            context.getString(R.string.br)
        } else {
            context.getString(R.string.ar, count, unit)
        }
    }

    /**
     * Same layout as buildValueSpan, with the fixed word "steps" as the styled part. For example,
     * 0 gives "0 steps" with the spans over indices 2 to 7.
     */
    private fun buildStepsSpan(value: Int): SpannedString{
        val stepsText = "steps"
        val ssBuilder = SpannableStringBuilder()
        ssBuilder.append(value.toString()).append(" ")

        val start = ssBuilder.length
        ssBuilder.append(stepsText)
        ssBuilder.setSpan(
            RelativeSizeSpan(0.7f),
            start,
            ssBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssBuilder.setSpan(
            mediumTypefaceSpan,
            start,
            ssBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return SpannedString(ssBuilder)

    }

    //can be optimised, store the mapping on get map call
    private fun findStepsSpan(
        stepsMap: HashMap<Float, StepsEntry>,
        glucoseData: GlucoseData): SpannedString
    {
        val timestamp = glucoseData.timestamp()

        // This is a linear scan that returns the first entry within 450000 of the glucose
        // timestamp. With t the glucose time, an entry at t+300000 matches and one at t+500000
        // does not. HashMap order is not fixed, so when several entries fall in the window, which
        // one wins is not defined.
        for ((_, value) in stepsMap){
            if (abs(timestamp-value.timestamp()) <= 450000){
                //450000 ensures that a match is found even if the times are 7.5 mins apart
                return buildStepsSpan(value.steps())
            }
        }
        // No entry in the window shows "0 steps" rather than hiding the line.
        return buildStepsSpan(0)
    }

    /**
     * The canvas state is saved first and restored at the end, so the translate only affects this
     * marker's drawing.
     */
    override fun draw2(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffsetForDrawingAtPoint(posX, posY)
        val savedState = canvas.save()

        // If the container is missing, its size counts as 0 and only the circle is drawn in the
        // right place.
        val height = containerLayout?.height ?: 0
        val width = containerLayout?.width ?: 0

        // For a glucose insight, the container is GONE, so nothing is drawn around the point.
        // Offset cards skip only the circle.
        if (!isInsightShown || isStepsOnly) {
            if(!isOffsetShown) {
                canvas.drawCircle(posX, posY, dimen6Dp, paintShadow)
                canvas.drawCircle(posX, posY, dimen6Dp, paintWhite)
                canvas.drawCircle(posX, posY, dimen4Dp, paintBlue)
            }
            // This centres the card vertically on the point. If it would start above the top, the
            // card is clamped to the smaller size, and markerY shifts the content down by the same
            // amount. For example, with sizes 8 and 12, height 100 and posY+offset.y = 20: 20 - 50
            // + 12 + 4 = -14, so markerY = 22 and containerY = 8.
            var containerY = (posY + offset.y) - height / 2 + (dimen6Dp) + (dimen4Dp / 2)
            var markerY = 0f
            if (containerY < 0) {
                markerY = 0f - containerY + dimen4Dp
                containerY = 0f + dimen4Dp
            }
            // A negative x offset puts the card on the left, ending two outer radii before the
            // point. Otherwise it starts two outer radii after posX + offset.x.
            if (offset.x < 0){
                canvas.drawRoundRect((posX - width) - 2 * dimen6Dp, containerY, posX - 2 * dimen6Dp, containerY + height, dimen6Dp, dimen6Dp, paintShadow)
                canvas.translate((posX - width) - 3 * dimen6Dp , posY + offset.y - height / 2 + markerY)
            }else {
                canvas.drawRoundRect((posX + offset.x) + (dimen6Dp * 2), containerY, posX + offset.x + 2 * dimen6Dp + width, containerY + height, dimen6Dp, dimen6Dp, paintShadow)
                canvas.translate(posX + offset.x + dimen6Dp, posY + offset.y - height / 2 + markerY)
            }
        }

        draw(canvas)
        canvas.restoreToCount(savedState)
    }

    /**
     * The listener is reset before any branch runs. If e is null, only the reset and the super
     * call happen.
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        listener.onMarkerReset()
        e?.let {
            when{
                // Offset is checked first, so an x value that is also a glucose or steps key shows
                // the offset card.
                offsetMap.containsKey(it.x)-> {
                    isInsightShown = false
                    isStepsOnly = false
                    isOffsetShown = true
                    offsetMap[it.x]?.let { offset ->
                        containerLayout?.visibility = View.VISIBLE
                        valueText?.visibility = View.GONE
                        stepsText?.visibility = View.GONE
                        actionButton?.visibility = View.GONE
                        separatorView?.visibility = View.GONE
                        coachText?.visibility = View.VISIBLE
                        coachText?.text = formatCountText(offset.count())

                        val calendar = CalendarProvider.getCalendar(offset.timestamp())
                        // Each case builds the same label: the relative day, a comma, and the
                        // AM/PM time of the entry.
                        val text = "${BaseUtils.getTodayRelativeDateString(calendar)}, ${CalendarProvider.getTimeFormattedStringAMPM(calendar)}"
                        dateText?.text = text
                        GraphAnalytics.trackOffsetMarkerShown()
                    }
                }
                entryMap?.containsKey(it.x) == true -> {
                    // else if the data map is being checked first before the stepsmap
                    // then it must be glucose entry we are dealing with, so first we will check
                    // if this glucose entry is linked with any specific insight, if so then
                    // we will show the insights for that entry

                    isStepsOnly = false
                    isOffsetShown = false

                    val data = entryMap[it.x]
                    val insight = insightsMap?.get(it.x)?.third
                    val isInsight = insightsMap?.containsKey(it.x) == true

                    selectedData = data
                    isInsightShown = isInsight

                    // For an insight, the coach event is tracked when coach() is set. Otherwise
                    // the insight event is tracked only when insight() is set, and with neither,
                    // nothing is tracked.
                    if (isInsight && data != null) {
                        containerLayout?.visibility = View.GONE
                        insight?.let { it1 -> listener.onInsightSelected(data, it1) }
                        if (insight?.coach() == null){
                            if (insight?.insight() != null) {
                                GraphTracker.trackEvent("graph_icon_insight")
                            }
                        } else {
                            GraphTracker.trackEvent("graph_icon_coach")
                        }
                    } else if (data != null) {
                        containerLayout?.visibility = View.VISIBLE
                        lastValue = it.y
                        valueText?.text = buildValueSpan(lastValue)
                        // An exact x match in stepsMap wins. Otherwise the nearest entry in time
                        // is searched for.
                        if (stepsMap.containsKey(it.x)) {
                            stepsText?.text = buildStepsSpan(stepsMap[it.x]?.steps() ?: 0)
                        } else {
                            stepsText?.text = findStepsSpan(stepsMap, data)
                        }

                        val calendar = CalendarProvider.getCalendar(data.timestamp())
                        val text = "${BaseUtils.getTodayRelativeDateString(calendar)}, ${CalendarProvider.getTimeFormattedStringAMPM(calendar)}"
                        dateText?.text = text

                        valueText?.visibility = View.VISIBLE
                        stepsText?.visibility = View.VISIBLE
                        coachText?.visibility = View.GONE
                        // The action button and separator only appear for data that is not yet
                        // annotated.
                        actionButton?.visibility = if (!data.isAnnotated()) View.VISIBLE else View.GONE
                        separatorView?.visibility = if (!data.isAnnotated()) View.VISIBLE else View.GONE

                        GraphTracker.trackEvent("graph_plain")
                    }

                }
                stepsMap.containsKey(it.x) -> {
                    isInsightShown = true
                    isStepsOnly = true
                    isOffsetShown = false

                    stepsMap[it.x]?.let { stepsEntry ->
                        containerLayout?.visibility = View.VISIBLE
                        valueText?.visibility = View.VISIBLE
                        stepsText?.visibility = View.VISIBLE
                        // A steps-only point has no glucose value, so a placeholder is shown in
                        // its place.
                        valueText?.text = "- -"
                        stepsText?.text = buildStepsSpan(stepsEntry.steps())

                        val calendar = CalendarProvider.getCalendar(stepsEntry.timestamp())
                        val text = "${BaseUtils.getTodayRelativeDateString(calendar)}, ${CalendarProvider.getTimeFormattedStringAMPM(calendar)}"
                        dateText?.text = text

                        coachText?.visibility = View.GONE
                        actionButton?.visibility = View.GONE
                        separatorView?.visibility = View.GONE

                    }

                }
            }
        }
        super.refreshContent(e, highlight)

    }

    override fun onMarkerDismissed() {
        // Only a plain glucose card reaches the listener. Offset, insight and steps-only cards
        // return early through the flags, and annotated data returns inside.
        if (!isInsightShown && !isOffsetShown) {
            selectedData?.let {
                if (it.isAnnotated()) {
                    return
                }
                listener.onGlucoseHidden(it)
            }
        }
    }

    /**
     * Replacing the map does not change the current card's content. It only affects the next
     * refreshContent. Passing null turns the insight case off.
     */
    fun setInsightsData(insights: HashMap<Float, Triple<Entry, Drawable, GraphInsight>>?) {
        insightsMap = insights
        invalidate()
    }
}
