/*
 * Draws one scrollable line chart of daily measurements inside a one-item RecyclerView and reports
 * taps and end-of-chart scrolls to a listener. The view holder created in onCreateViewHolder is
 * kept in viewHolder and set up once by setupChart. After that, each bindData call resets state,
 * builds a single data set with buildChartEntries, adds the ideal-range and goal lines, and
 * restores the scroll position. The x axis is measured in minutes from the first point's date
 * (baseTimeMillis). entriesByX maps each plotted x back to its source point and is shared by the
 * marker view, the x-axis renderer, the value-selection listener and the scroll logic.
 */
package com.obvivio.basic.weight_tracker.presenter.adapter

import a5.d_2
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.weight_tracker.domain.WeightConverter
import com.obvivio.basic.weight_tracker.presenter.view.WeightGraphMarkerView
import com.obvivio.cgm.chart.DetailLineChart
import e5.a_2
import g5.q_2
import graphdata.WeightGraphData
import graphhelper.WeightGraphAnalytics
import graphhelper.WeightGraphLabelHelper
import graphview.WeightGraphViewHolder
import i5.f_2
import i5.h_2
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import y4.k_2
import z4.e_2

/**
 * Holds state for one chart at a time; bindData before onCreateViewHolder skips every chart call
 * but still fills entriesByX and moves scrollIndex.
 */
class WeightTrackerGraphAdapter(private val context: Context) : RecyclerView.Adapter<WeightGraphViewHolder>() {

    /**
     * onMeasureAction gets the current measureId and the nextDate from the last bind;
     * onDateSelected gets the stored date string of a tapped point that has an event.
     */
    interface GraphActionListener {
        fun onMeasureAction(measureId: Int, nextDate: String)
        fun onDateSelected(date: String)
    }

    companion object {
        /**
         * Unit of the chart x axis, so one day spans 1440 x units.
         */
        private val MINUTE_IN_MILLI = TimeUnit.MINUTES.toMillis(1L)
    }

    private var listener: GraphActionListener? = null
    /**
     * Counted back from the newest entry; bindData reads it and then adds the chosen index to it,
     * and only resetScrollIndex sets it back to 0.
     */
    private var scrollIndex = 0
    private var measureId = 0
    /**
     * Makes the end-reached analytics event fire once per bind; resetState clears it.
     */
    private var hasTrackedInteraction = false
    /**
     * While null, lifting a finger at the chart's end triggers no listener call; empty data and
     * showError set it to null.
     */
    private var nextDate: String? = null
    private var viewHolder: WeightGraphViewHolder? = null

    private val labelFormatter = WeightGraphLabelHelper()
    /**
     * Keys are chart x values in the order the input list was plotted; toList() on this map
     * decides which entry the scroll logic picks.
     */
    private val entriesByX = LinkedHashMap<Float, WeightGraphData.GraphPoint>()
    /**
     * Stays -1 until buildChartEntries sees a first point; dateToChartX and chartXToDate give
     * meaningful values only after that.
     */
    private var baseTimeMillis = -1L

    /**
     * The profile returned on first use is kept for the adapter's lifetime.
     */
    private val profileLazy = lazy {
        ObvivioApp.getInstance().getProfile()
    }

    /**
     * Example: a date exactly one day after baseTimeMillis gives 86,400,000 / 60,000 = 1440;
     * integer division drops any remainder below one minute.
     */
    private fun dateToChartX(date: Long): Long = (date - baseTimeMillis) / MINUTE_IN_MILLI
    /**
     * Inverse of dateToChartX, used by the axis label formatter; x 2880 maps back to
     * baseTimeMillis plus two days.
     */
    private fun chartXToDate(value: Float): Long = baseTimeMillis + (value * MINUTE_IN_MILLI).toLong()

    /**
     * Starts with no entries and fixed styling, using the weight_graph_line colour;
     * buildChartEntries appends the points.
     */
    private fun createDataSet(label: String) = LineDataSet(arrayListOf(), label).apply {
        // Setup graph line
        N0(YAxis.AxisDependency.LEFT)
        u(false)
        n1(3f)
        m1(3f)
        h1(2.75f)
        o1(0.1f)
        q1(true)
        b1(true)
        O0(ContextCompat.getColor(context, R.color.weight_graph_line))
        k1(listOf(Color.BLACK))
        l1(Color.BLACK)
        m(12f)
        R0(Color.DKGRAY)
        s1(LineDataSet.Mode.LINEAR)
        c1(false)
        d1(false)
    }

    /**
     * Measure id 0 is plotted in the profile's weight unit, with values, ideal bounds and goal
     * converted; any other id is plotted raw.
     */
    private fun isPrimaryMeasure() = measureId == 0

    /**
     * Returns a list holding exactly one data set and fills entriesByX as a side effect. The x of
     * each point comes from the first point's date plus one day per index, not from each point's
     * own date, so the list is drawn as consecutive days in the order given.
     */
    private fun buildChartEntries(
        measureName: String,
        graphDataList: List<WeightGraphData.GraphPoint>,
        idealStartValue: Float?,
        idealEndValue: Float?
    ): MutableList<c5.e_2> {
        val chart = viewHolder?.lineChart
        val mergedEntriesList = mutableListOf<c5.e_2>()
        val dataSet = createDataSet(measureName)
        var minY = Float.MAX_VALUE
        var maxY = -Float.MAX_VALUE
        var dateMillis = 0L

        graphDataList.forEachIndexed { index, value ->
            if (index == 0) {
                // A first date that cannot be parsed falls back to the current time, which then
                // becomes the origin of the x axis.
                dateMillis =
                    CalendarProvider.getCalendarFromDateTimeString(
                        value.date,
                        CalendarProvider.getStorageDateFormat()
                    )?.timeInMillis ?: CalendarProvider.getCalendar().timeInMillis
                baseTimeMillis = dateMillis
                // The axis value set here sits one day before the first point, at x -1440.
                val fromTime = dateMillis - (24 * 60 * 60 * 1000)
                chart?.xAxis?.L(dateToChartX(fromTime).toFloat())
            } else {
                dateMillis += 24 * 60 * 60 * 1000L
            }
            // A missing value is plotted as 0.
            val rawYValue = value.value?.toFloat() ?: 0f
            val finalYValue = if (isPrimaryMeasure()) {
                val unit = getProfile().getWeightUnit()
                WeightConverter.convertToUnit(unit, rawYValue.toDouble())
            } else {
                rawYValue
            }
            minY = minOf(finalYValue, minY)
            maxY = maxOf(finalYValue, maxY)
            val dateForXValue = dateToChartX(dateMillis)
            val newEntry = Entry(dateForXValue.toFloat(), finalYValue).apply {
                // The event details become the entry's attached data.
                e(value.event?.details)
            }
            dataSet.S0(newEntry)
            entriesByX[dateForXValue.toFloat()] = value
            if (index == graphDataList.size - 1) {
                // The value set here sits 12 hours past the last point, i.e. 720 minutes after its
                // x.
                val toTime = dateMillis + (12 * 60 * 60 * 1000L)
                chart?.xAxis?.K(dateToChartX(toTime).toFloat())
            }
        }
        // Short lists are padded to a six-day span. Example with 2 points: the last x is 1440,
        // allocatedDays is 4, so the end is 1440 + 5760 + 720 = 7920.
        if (graphDataList.size < 6) {
            val allocatedDays = 6 - graphDataList.size
            val lastDate = dateMillis + (allocatedDays * 24 * 60 * 60 * 1000) + (12 * 60 * 60 * 1000)
            chart?.xAxis?.K(dateToChartX(lastDate).toFloat())
        }
        // Five units of margin around both data and ideal bounds. Example: data 70..80 with ideal
        // 65..85 gives 60..90; with null ideal bounds it gives 65..85.
        val finalMin = min(minY, idealStartValue ?: minY) - 5f
        val finalMax = max(maxY, idealEndValue ?: maxY) + 5f
        chart?.axisLeft?.L(finalMin)
        chart?.axisLeft?.K(finalMax)
        mergedEntriesList.add(dataSet)
        return mergedEntriesList
    }

    /**
     * scrollIndex is not reset here, so the scroll position carries over between binds.
     */
    private fun resetState() {
        entriesByX.clear()
        hasTrackedInteraction = false
        measureId = 0
        baseTimeMillis = -1L
        nextDate = null
    }

    private fun getProfile() = profileLazy.value

    @SuppressLint("ClickableViewAccessibility")
    private fun setupChart() {
        viewHolder?.lineChart?.apply {
            with(xAxis) {
                d0(XAxis.XAxisPosition.BOTTOM)
                S(true)
                X(16f)
                W(6f)
                N(false)
                O(false)
                M(false)
                Q(true)

                // Turns an x value back into a date and labels it as day of month then short month
                // name; x 1440 gives the day after the first point.
                Y(object : e_2() {
                    override fun d(value: Float): String {
                        val millis = chartXToDate(value)
                        val calendar = CalendarProvider.getCalendar(Date(millis))
                        val month =
                            CalendarUtils.getMonthFormatterShort().format(Date(millis))
                        return "${calendar.get(Calendar.DAY_OF_MONTH)} ${month}"
                    }
                })
            }
            axisLeft.run {
                o0(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                j(-32f)
                N(false)
                O(false)
                M(false)
            }
            b0(
                0f,
                this@WeightTrackerGraphAdapter.context.resources.getDimensionPixelSize(R.dimen.graph_top_offset).toFloat(),
                0f,
                context.resources.getDimensionPixelSize(R.dimen.graph_bottom_offset).toFloat()
            )
            legend.g(false)
            description.g(false)
            axisRight.g(false)
            setScaleYEnabled(false)
            setScaleXEnabled(false)
            setDragDecelerationEnabled(false)
            setHighlightPerDragEnabled(false)

            setXAxisRenderer(EntryMarkerRenderer(
                viewPortHandler, xAxis, d(YAxis.AxisDependency.LEFT)
            ))
            // Returning false leaves gesture handling to the chart; the check runs only when the
            // finger lifts.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP && isNearLatestX(this)) {
                    if (!hasTrackedInteraction) {
                        WeightGraphAnalytics.trackGraphEndReached()
                        hasTrackedInteraction = true
                    }
                    nextDate?.let { nextDate ->
                        listener?.onMeasureAction(measureId, nextDate)
                    }
                }
                false
            }
            // Only points whose source has an event report a date. The lookup uses the exact float
            // x, so an entry whose x is not a key is ignored.
            setOnChartValueSelectedListener(object : a_2 {
                override fun V1(
                    entry: Entry?,
                    highlight: d_2?
                ) {
                    val x = entry?.g() ?: return
                    val graphEntry = entriesByX[x] ?: return
                    if (graphEntry.event == null) return
                    listener?.onDateSelected(graphEntry.date)
                }

                override fun t0() {}
            })
        }
    }

    /**
     * True when the highest visible x is within one chart minute of the axis maximum.
     */
    private fun isNearLatestX(lineChart: DetailLineChart): Boolean {
        val xAxisMax = lineChart.xAxis.r()
        val currentEnd = lineChart.highestVisibleX
        // Compares the highest visible x against the axis maximum, in chart minutes.
        return abs(currentEnd - xAxisMax) < 1f
    }

    fun resetScrollIndex() {
        scrollIndex = 0
    }

    /**
     * Unlike buildChartEntries, this is the public entry point, and it must run after
     * onCreateViewHolder for anything to be drawn.
     */
    fun bindData(data: WeightGraphData.ToggleData?, isFirstTimeDataLoad: Boolean) {
        val graphDataList = data?.graphData ?: emptyList()
        val lineChartView = viewHolder?.lineChart
        lineChartView?.i()
        viewHolder?.showErrorState(false)
        // For null or empty data, nextDate is cleared so end-of-chart touches do nothing, and the
        // no-data message is shown only on the first load.
        if (data == null || graphDataList.isEmpty()) {
            // Show No Data
            if (lineChartView != null && !lineChartView.y()) {
                lineChartView.j()
            }
            nextDate = null
            if (isFirstTimeDataLoad) showError(context.getString(R.string.no_graph_data))
            return
        }

        lineChartView?.visibility = View.VISIBLE
        // Must precede the assignments below, because resetState sets measureId and nextDate back
        // to defaults.
        resetState()
        nextDate = data.nextDate
        measureId = data.measureId ?: 0
        // A copy in the order received; no sorting happens here.
        val sortedList = graphDataList.toList()
        val range = data.idealRange
        val unit = getProfile().getWeightUnit()
        val startValue = range?.start
        val endValue = range?.end
        val axisGoalValue = data.goal?.weight
        val finalIdealStartWeight: Float?
        val finalIdealEndWeight: Float?
        val finalGoalWeight: Float?

        if (isPrimaryMeasure()) {
            // For weight, missing ideal bounds fall back to the profile's values and a missing
            // goal falls back to the profile's goal target, and all are converted to the profile's
            // unit.
            finalIdealStartWeight = WeightConverter.convertToUnit(
                unit, startValue?.toDouble() ?: getProfile().idealStartWeight.toDouble()
            )
            finalIdealEndWeight = WeightConverter.convertToUnit(
                unit, endValue?.toDouble() ?: getProfile().idealEndWeight.toDouble()
            )
            finalGoalWeight = (axisGoalValue ?: getProfile().getWeightGoal()?.targetWeight())?.let { goalValue ->
                WeightConverter.convertToUnit(unit, goalValue.toDouble())
            }
        } else {
            // Other measures keep the raw values, which may be null.
            finalIdealStartWeight = startValue
            finalIdealEndWeight = endValue
            finalGoalWeight = axisGoalValue
        }
        // Must run before the marker view is built, since it fills entriesByX and sets
        // baseTimeMillis.
        val mergedEntriesList = buildChartEntries(
            measureName = data.measureName ?: "",
            graphDataList = sortedList,
            idealStartValue = finalIdealStartWeight,
            idealEndValue = finalIdealEndWeight
        )
        val lineData = k_2(mergedEntriesList)
        lineChartView?.setData(lineData)
        applyLimitLines(
            lineChartView, finalIdealStartWeight, finalIdealEndWeight, finalGoalWeight, data
        )
        lineChartView?.invalidate()

        val valueIdentifier = labelFormatter.getValueIdentifier(
            context, isPrimaryMeasure(),
            unit, data.measureUnit
        )
        // The marker receives the live map, so later binds change what it reads.
        val markerView = WeightGraphMarkerView(context, valueIdentifier, entriesByX)
        lineChartView?.setMarker(markerView)
        markerView.setChartView(lineChartView)
        // Example: with 10 entries and scrollIndex 0, index 9 (the newest) is picked and
        // scrollIndex becomes 9. An out-of-range index throws, is logged and yields (null, true).
        // The restore flag is true only when the picked entry has no event.
        val (pendingScrollX, shouldRestoreScroll) = try {
            val scrollingEntries = entriesByX.toList()
            val targetScrollIndex = scrollingEntries.size - 1 - scrollIndex
            val scrollingEntry = scrollingEntries[targetScrollIndex]
            val scrollX = scrollingEntry.first
            scrollIndex += targetScrollIndex
            val entryData = scrollingEntry.second.event
            scrollX to (entryData == null)
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
            null to true
        }
        if (lineChartView != null) {
            // Posted so these calls run from the view's message queue after bindData returns; any
            // exception inside is swallowed.
            lineChartView.post {
                try {
                    if (shouldRestoreScroll && pendingScrollX != null) {
                        lineChartView.r(pendingScrollX, 0)
                    }
                    lineChartView.invalidate()
                    lineChartView.B()
                    lineChartView.J()
                    // 6 × 1440 = 8640 minutes, so at most six days are visible at once.
                    lineChartView.setVisibleXRangeMaximum(6 * 1440f)
                    lineChartView.invalidate()
                    pendingScrollX?.let { lineChartView.Y(it) }
                } catch (e: Exception) {
                    // Ignore
                }
            }
        }
    }

    /**
     * The upper and lower ideal lines are added even when a bound is null, and such a line is
     * drawn at 0. The goal line is added only for a non-null goal, and its label falls back to the
     * goal_label string.
     */
    private fun applyLimitLines(
        detailChart: DetailLineChart?,
        idealRangeMin: Float?,
        idealRangeMax: Float?,
        goal: Float?,
        toggleData: WeightGraphData.ToggleData
    ) {
        if (detailChart == null) return
        // Add limit line
        detailChart.axisLeft.run {
            J()
            Q(true)
            val idealRangeColor = ContextCompat.getColor(detailChart.context, R.color.ideal_range)
            val addUpToLabel =
                toggleData.idealRange?.label ?: ""
            viewHolder?.setIdealRangeVisible(true)
            viewHolder?.setIdealRangeLabel(addUpToLabel)
            // Only the upper line gets a label position and the ideal_range_label colour.
            val limitUpper = LimitLine(idealRangeMax ?: 0f)
            limitUpper.apply {
                u(idealRangeColor)
                t(LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
                h(ContextCompat.getColor(context, R.color.ideal_range_label))
            }
            l(limitUpper)

            val limitLower = LimitLine(idealRangeMin ?: 0f).apply {
                u(idealRangeColor)
            }
            l(limitLower)
            // Overrides the earlier true, so the range label is shown only when both bounds are
            // present.
            viewHolder?.setIdealRangeVisible(idealRangeMax != null && idealRangeMin != null)

            if (goal != null) {
                val goalLabelText = toggleData.goal?.label ?: context
                    .getString(R.string.goal_label)
                viewHolder?.setGoalLabelVisible(true)
                viewHolder?.setGoalLabel(goalLabelText)
                val limitGraph = LimitLine(goal).apply {
                    u(ContextCompat.getColor(context, R.color.goal_line))
                    l(10f, 10f, 0f)
                }
                l(limitGraph)
            } else {
                viewHolder?.setGoalLabelVisible(false)
            }

            // Uses the same ideal-range colour as both lines.
            detailChart.setSafeZoneColor(idealRangeColor)
        }
    }

    /**
     * The single item is the chart; onBindViewHolder does nothing, so data reaches the chart only
     * through bindData.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WeightGraphViewHolder {
        // The holder is stored before setupChart, which reads the chart through viewHolder.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_weight_tracker_graph, parent, false)
        return WeightGraphViewHolder(itemView, context).apply {
            viewHolder = this
            setupChart()
        }
    }

    override fun onBindViewHolder(
        holder: WeightGraphViewHolder,
        position: Int
    ) { }

    /**
     * Clears nextDate, hides both labels and the chart, and shows the error state with the
     * optional message.
     */
    fun showError(errorMsg: String? = null) {
        val lineChartView = viewHolder?.lineChart
        lineChartView?.i()
        if (lineChartView?.y() != true) {
            lineChartView?.j()
        }
        nextDate = null
        viewHolder?.run {
            setGoalLabelVisible(false)
            setIdealRangeVisible(false)
            showErrorState(true, errorMsg)
            lineChart?.visibility = View.GONE
        }
    }

    fun setListener(listener: GraphActionListener) {
        this.listener = listener
    }

    fun setContentVisible(shouldShow: Boolean) {
        viewHolder?.setContentVisible(shouldShow)
    }

    /**
     * Visits every entry in entriesByX in insertion order. For each one it converts the point's
     * own date string to chart minutes, using the same current-time fallback as buildChartEntries,
     * and passes that together with a value computed from the plotted x key to the inherited call
     * f.
     */
    inner class EntryMarkerRenderer(
        viewPortHandler: i5.k_2,
        xAxis: XAxis,
        trans: h_2?
    ) : q_2(viewPortHandler, xAxis, trans) {

        override fun g(
            canvas: Canvas,
            pos: Float,
            anchor: f_2
        ) {
            val lineOffset = h.Z()
            entriesByX.forEach { (rawXValue, data) ->
                val dataDate =
                    CalendarProvider.getCalendarFromDateTimeString(
                        data.date,
                        CalendarProvider.getStorageDateFormat()
                    )?.timeInMillis ?: CalendarProvider.getCalendar().timeInMillis
                val date = dateToChartX(dataDate).toFloat()
                val label = c.c(
                    rawXValue, 0f
                ).c

                f(
                    canvas, h.A().a(
                        date, h
                    ), label.toFloat(), pos, anchor, lineOffset
                )
            }
        }
    }
}
