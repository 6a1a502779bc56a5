/*
 * Draws the chart marker for an ambulatory glucose graph: a dashed vertical guide, a dot and a
 * shadowed label box with glucose, steps and time for the highlighted point. refreshContent runs
 * before each draw and sets the state that draw reads. It checks whether the highlighted x is a
 * glucose reading in entryMap or a steps-only point in stepsMap, fills the text views, and sets
 * glucoseSelected, showStepsOnly, hasInsight and pixelY. Points found in the map passed to
 * setInsightsData hide the label and skip the dot and box. The listener hears glucose selections
 * and, through onMarkerCleared, when a plain glucose marker goes away.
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
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.toSpannedString

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.utils.Transformer
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.cgm.chart.CgmCombinedChart

import analytics.AnalyticsTracker
import cgmdata.GlucoseData
import cgmdata.StepsData
import cgmmarker.BaseMarkerView
import app.cgm.data.InsightData

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Both maps are keyed by the chart x value of an entry. entryMap may be null, and then only steps
 * points can be selected.
 */
internal class AmbulatoryGraphMarkerView(
    context: Context,
    private val unit: String,
    chartView: CgmCombinedChart,
    private val entryMap: Map<Float, GlucoseData>?,
    private val stepsMap: HashMap<Float, StepsData>,
    private val listener: SelectionListener
) : BaseMarkerView(context, R.layout.ambulatoryGraphMarker) {
    /**
     * Kept after the highlight changes so onMarkerCleared can report the last glucose reading.
     */
    private var selectedSeries: GlucoseData? = null
    /**
     * Screen y of the glucose value. When glucose is selected, draw uses it in place of posY. It
     * keeps its earlier value if the reading has a null value.
     */
    private var pixelY: Float = 0f
    /**
     * If neither this flag nor glucoseSelected is set, draw returns without drawing anything.
     */
    private var showStepsOnly: Boolean = false
    private var glucoseSelected: Boolean = false
    /**
     * A point counts as an insight just when its x is a key here.
     */
    private var insights: HashMap<Float, Triple<Entry, Drawable, InsightData>>? = null
    private var hasInsight = false
    private val unitSpan = TypefaceSpan("sans-serif-medium")
    /**
     * Looked up once in init; each may be null if the layout lacks that id.
     */
    private var glucoseText: TextView?
    private var stepsText: TextView?
    private var timeText: TextView?
    private var markerContainer: LinearLayout?

    private val transformer: Transformer by lazy {
        (chartView as LineDataProvider).getTransformer(YAxis.AxisDependency.LEFT)
    }

    /**
     * Shared by the dot paint and the dashed guide paint.
     */
    private val blackColor: Int by lazy {
        ContextCompat.getColor(context, R.color.black)
    }

    private val paintBlack: Paint by lazy {
        Paint().apply {
            color = blackColor
        }
    }

    private val dimen4Dp: Float by lazy {
        context.resources.getDimensionPixelSize(R.dimen.dp4).toFloat()
    }
    private val dimen6Dp: Float by lazy {
        context.resources.getDimensionPixelSize(R.dimen.dp6).toFloat()
    }

    /**
     * Grey fill blurred by a 4dp radius, drawn behind the label box as its shadow.
     */
    private val paintShadow: Paint by lazy {
        Paint().apply {
            color = Color.GRAY
            maskFilter = BlurMaskFilter(dimen4Dp, BlurMaskFilter.Blur.NORMAL)
        }
    }

    /**
     * Dashes are 10px on and 10px off with a 2px stroke.
     */
    private val dashedPaint: Paint by lazy {
        Paint().apply {
            color = blackColor
            strokeWidth = 2f
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        }
    }

    init {
        glucoseText = findViewById(R.id.glucoseValue)
        stepsText = findViewById(R.id.stepsValue)
        timeText = findViewById(R.id.markerTime)
        markerContainer = findViewById(R.id.markerContainer)
    }

    /**
     * Rounds the value and shrinks the unit to 70% in a medium typeface. For example, 123.6
     * becomes "124 " followed by the unit.
     */
    private fun buildGlucoseText(value: Float): SpannedString {
        return SpannableStringBuilder().apply {
            append(value.roundToInt().toString())
            append(" ")
            val start = length
            append(unit)
            setSpan(
                RelativeSizeSpan(0.7f),
                start,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                unitSpan,
                start,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }.toSpannedString()
    }

    /**
     * Same layout as the glucose text, with the fixed word "steps" as the unit.
     */
    private fun buildStepsText(value: Int): SpannedString {
        return SpannableStringBuilder().apply {
            append(value.toString())
            append(" ")
            val start = length
            append("steps")
            setSpan(
                RelativeSizeSpan(0.7f),
                start,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                unitSpan,
                start,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }.toSpannedString()
    }

    /**
     * Used when no steps entry shares the reading's exact x. HashMap order is not defined, so when
     * several entries fall inside the window, any one of them may be returned. If none matches, it
     * shows 0 steps.
     */
    private fun findStepsText(
        stepsMap: HashMap<Float, StepsData>,
        glucoseData: GlucoseData
    ): SpannedString {
        val glucoseTimestamp = glucoseData.timestamp
        // First steps entry within 7.5 minutes of the glucose reading
        for ((_, data) in stepsMap) {
            // For example, a reading at t matches steps at t+400000 but not steps at t+500000.
            if (abs(glucoseTimestamp - data.timestamp) <= 450000) {
                return buildStepsText(data.steps)
            }
        }
        return buildStepsText(0)
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffsetForDrawingAtPoint(posX, posY)

        // The translate calls below are undone by restoreToCount at the end.
        val saveId = canvas.save()

        val height = markerContainer?.height?: 0
        val width = markerContainer?.width?: 0
        val y: Float
        // Glucose points place the dot at the computed value y; steps-only points use the
        // highlight y.
        if (glucoseSelected) {
            y = pixelY
        } else if (showStepsOnly) {
            y = posY
        } else {
            return
        }

        // Runs from 7% to 87.5% of the canvas height, so on a 1000px canvas it spans 70 to 875.
        val path = Path().apply {
            moveTo(posX, canvas.height * 0.07f)
            lineTo(posX, canvas.height * 0.875f)
        }
        canvas.drawPath(path, dashedPaint)

        // Insight points get only the dashed guide, plus the view draw below with the container
        // hidden.
        if (!hasInsight) {
            canvas.drawCircle(posX, y, dimen4Dp, paintBlack)
        }
        if (!hasInsight) {
            // Top of the label box, centred on the point. height/2 is integer division because
            // height is an Int.
            val markerY = offset.y + y - height / 2 + dimen6Dp + dimen4Dp / 2
            // Keep the marker box inside the top edge of the chart
            val extraHeight = if (markerY >= 0) 0f else -markerY + dimen4Dp
            val finalHeight = if (markerY >= 0) markerY else 0f + dimen4Dp

            // A negative offset.x puts the box to the left of the point, with its right edge 6dp
            // from posX.
            if (offset.x < 0) {
                // Marker box goes to the left of the point
                canvas.apply {
                    drawRoundRect(
                        posX - width - dimen6Dp,
                        finalHeight, posX - dimen6Dp, finalHeight + height, dimen6Dp, dimen6Dp, paintShadow

                    )
                    translate(
                        posX - width - (2 * dimen6Dp),
                        y + offset.y - height / 2 + extraHeight
                    )
                }
            } else {
                canvas.apply {
                    drawRoundRect(
                        offset.x + posX + dimen6Dp, finalHeight, offset.x + posX + width + dimen6Dp, finalHeight + height, dimen6Dp, dimen6Dp, paintShadow

                    )
                    translate(
                        posX + offset.x,
                        y + offset.y - height / 2 + extraHeight
                    )
                }
            }
        }

        // Draws the inflated layout at the translated origin.
        draw(canvas)
        canvas.restoreToCount(saveId)
    }

    /**
     * Glucose takes priority when an x is in both maps. If e is null or found in neither map, only
     * glucoseSelected is reset, and showStepsOnly and hasInsight keep their earlier values.
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        glucoseSelected = false
        if (e != null && entryMap?.containsKey(e.x) == true) {
            glucoseSelected = true
            showStepsOnly = false
            entryMap[e.x]?.value?.toFloat()?.let { value ->
                val point = transformer.getPixelForValues(e.x, value)
                pixelY = point.y.toFloat()
            }

            val seriesData = entryMap[e.x]
            // Must be set before the visibility choice below, and draw and onMarkerCleared also
            // read it.
            hasInsight = insights?.containsKey(e.x) == true
            selectedSeries = seriesData

            seriesData?.let {
                if (hasInsight) {
                    markerContainer?.visibility = View.GONE
                } else {
                    markerContainer?.visibility = View.VISIBLE
                    markerContainer?.findViewById<Button>(R.id.markerButton)?.visibility = View.VISIBLE
                    markerContainer?.findViewById<View>(R.id.markerIndicator)?.visibility = View.VISIBLE

                    // Falls back to the entry's chart y when the reading has no value.
                    glucoseText?.text = buildGlucoseText(seriesData.value?.toFloat() ?: e.y)
                    val stepData = stepsMap[e.x]
                    // An exact x match is used first; otherwise the closest steps reading is
                    // searched by time.
                    if (stepsMap.containsKey(e.x)) {

                        stepsText?.text = buildStepsText(stepData?.steps ?: 0)
                    } else {
                        stepsText?.text = findStepsText(stepsMap, seriesData)
                    }
                    timeText?.text = CalendarProvider.getCalendar(seriesData.timestamp).let { calendar ->
                        "Avg at ${CalendarProvider.getTimeFormattedStringAMPM(calendar)}"
                    }
                    // Logged only for plain glucose markers, not for insight points.
                    AnalyticsTracker.logEvent("graph_plain")
                }
                // Called for insight points too, even though their label is hidden.
                listener.onSeriesSelected(seriesData)
            }
        } else if (e != null && stepsMap.containsKey(e.x)) {
            glucoseSelected = false
            hasInsight = false
            showStepsOnly = true
            val stepData = stepsMap[e.x]

            stepData?.let {
                markerContainer?.visibility = View.VISIBLE
                markerContainer?.findViewById<Button>(R.id.markerButton)?.visibility = View.GONE
                markerContainer?.findViewById<View>(R.id.markerIndicator)?.visibility = View.GONE

                glucoseText?.text = "- -"
                stepsText?.text = buildStepsText(stepData.steps)
                // Prefixes the relative day, while glucose labels use "Avg at".
                timeText?.text = CalendarProvider.getCalendar(stepData.timestamp).let { calendar ->
                    "${BaseUtils.getTodayRelativeDateString(calendar)}, ${
                        CalendarProvider.getTimeFormattedStringAMPM(
                            calendar
                        )
                    }"
                }
            }
        }

        // Called last, after the text and visibility changes above.
        super.refreshContent(e, highlight)
    }

    /**
     * Only plain glucose selections notify the listener, and they pass the last selectedSeries.
     */
    override fun onMarkerCleared() {
        if (!hasInsight && !showStepsOnly) {
            selectedSeries?.let { listener.onGlucoseCleared(it) }
        }
    }

    /**
     * hasInsight for the current selection is only updated on the next refreshContent; invalidate
     * just redraws.
     */
    fun setInsightsData(insightsData: HashMap<Float, Triple<Entry, Drawable, InsightData>>?) {
        insights = insightsData
        invalidate()
    }

    interface SelectionListener {
        fun onSeriesSelected(seriesData: GlucoseData?)
        fun onGlucoseCleared(glucoseData: GlucoseData)
    }
}
