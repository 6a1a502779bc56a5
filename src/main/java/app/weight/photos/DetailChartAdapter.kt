/*
 * Drives a single-item RecyclerView that shows one MPAndroidChart line chart of daily
 * measurements, with ideal-range and goal lines. onCreateViewHolder stores the only holder and
 * configures the chart once; after that, each updateData call rebuilds everything. updateData
 * resets the chart and the per-load state, and buildDataSets places the points one day apart as
 * minute offsets from the first point's date. It then adds the limit lines, attaches the marker
 * and, in a posted block, zooms to a six-day window on a focused point. The X formatter, the label
 * renderer, the selection listener and the marker all look points up through pointDataByX.
 */
package app.weight.photos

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
import app.chart.marker.EntryMarkerView as WeightMarker
import app.weight.response.WeightToggle
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.weight_tracker.domain.WeightDisplayUtils
import com.obvivio.cgm.chart.DetailLineChart
import weight.tracking.WeightEntryCache
import weight.tracking.WeightTrackAnalytics
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * 24 × 60 × 60 × 1000; one day in millis, the spacing between consecutive points.
 */
private const val DAY_MILLIS = 86_400_000L
/**
 * Half a day of margin added past the last point so its circle and label are not drawn on the axis
 * edge.
 */
private const val HALF_DAY_MILLIS = 43_200_000L

class DetailChartAdapter(private val context: Context) : RecyclerView.Adapter<WeightChartViewHolder>() {

    /**
     * Receives milestone taps and requests for another measure or date; it stays null until
     * setListener is called.
     */
    private var listener: ChartListener? = null

    /**
     * Counts back from the last point to choose which point updateData focuses; resetOffset
     * returns it to 0.
     */
    private var pointOffset: Int = 0

    /**
     * Used here only to resolve the unit text shown by the marker.
     */
    private val formatter = WeightEntryCache()

    /**
     * Chart X value (minutes since baseTimeMillis) to source point, in insertion order, so
     * iterating it walks the points from left to right; the selection listener, the marker and
     * XAxisLabelRenderer all read it.
     */
    private val pointDataByX = LinkedHashMap<Float, WeightToggle.Data>()

    /**
     * Millis of the first point's date — origin for minute-based X values.
     */
    private var baseTimeMillis: Long = -1L

    /**
     * Read from the application instance on first use and kept for the adapter's lifetime.
     */
    private val profile by lazy { loadProfile() }

    /**
     * Measure id of the current data; 0 is treated as weight by isWeightMeasure, which switches
     * unit conversion and Y-axis snapping.
     */
    private var measureType = 0
    /**
     * Makes the scroll analytics event fire at most once per data load; clearState resets it.
     */
    private var hintShown = false
    /**
     * Passed to onMeasureSelected when the user releases a touch at the left edge; when it is
     * null, no request is made.
     */
    private var nextDate: String? = null

    /**
     * The only holder, since getItemCount is 1; every chart access goes through it null-safely, so
     * calls made before creation touch no view.
     */
    private var holder: WeightChartViewHolder? = null

    /** Minutes elapsed since [baseTimeMillis]. */
    private fun minutesSinceBase(date: Long): Long =
        (date - baseTimeMillis) / TimeUnit.MINUTES.toMillis(1)

    /** Inverse of [minutesSinceBase] — converts a minute-offset chart X back to epoch millis. */
    private fun timeFromMinutes(value: Float): Long =
        baseTimeMillis + (value * TimeUnit.MINUTES.toMillis(1)).toLong()

    /**
     * Returns an empty data set that buildDataSets fills, with black circles, linear segments,
     * value labels drawn and no crosshair lines on highlight.
     */
    private fun createDataSet(label: String): LineDataSet {
        val dataSet = LineDataSet(ArrayList<Entry>(), label).apply {
            axisDependency = YAxis.AxisDependency.LEFT
            isHighlightEnabled = true
            lineWidth = 3f
            circleRadius = 3f
            circleHoleRadius = 2.75f
            cubicIntensity = 0.1f
            setDrawValues(true)
            setDrawCircles(true)
            color = ContextCompat.getColor(context, R.color.chartLineColor)
            setCircleColors(listOf(Color.BLACK))
            circleHoleColor = Color.BLACK
            valueTextSize = 12f
            valueTextColor = Color.DKGRAY
            mode = LineDataSet.Mode.LINEAR
            setDrawVerticalHighlightIndicator(false)
            setDrawHorizontalHighlightIndicator(false)
        }
        return dataSet
    }

    private fun loadProfile(): Profile {
        return ObvivioApp.getInstance().profile
    }

    /**
     * Applies one-time chart configuration to the holder's chart; updateData later changes only
     * the data and the axis bounds.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindChart() {
        holder?.let { holder ->
            holder.chart?.run {
                setClickable(true)

                xAxis.run {
                    position = XAxis.XAxisPosition.BOTTOM
                    isGranularityEnabled = true
                    spaceMin = 16f
                    spaceMax = 6f
                    setDrawAxisLine(false)
                    setDrawGridLines(false)
                    setCenterAxisLabels(false)
                    setDrawLimitLinesBehindData(true)
                    // Turns a minute offset back into epoch millis through timeFromMinutes and
                    // renders it as day of month followed by short month name.
                    valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String {
                            val time = this@DetailChartAdapter.timeFromMinutes(value)
                            val calendar = DateUtils2.getCalendar(Date(time))
                            val day = calendar.get(Calendar.DAY_OF_MONTH)
                            val month = CalendarUtils.getMonthFormatterShort().format(Date(time))
                            return "$day $month"
                        }
                    }
                }

                axisLeft.run {
                    setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                    setDrawAxisLine(false)
                    setDrawGridLines(false)
                    setCenterAxisLabels(false)
                }

                val topRightPxInsets =
                    this@DetailChartAdapter.context.resources.getDimensionPixelSize(R.dimen.chartTopOffset)
                val leftSpacing =
                    this@DetailChartAdapter.context.resources.getDimensionPixelSize(R.dimen.chartSideOffset)

                // Uses the side offset for both the left and the bottom inset, the top offset for
                // the top, and no right inset.
                setViewPortOffsets(leftSpacing.toFloat(), topRightPxInsets.toFloat(), 0f, leftSpacing.toFloat())

                legend.isEnabled = false

                description.isEnabled = false
                axisRight.isEnabled = false
                // Scaling and highlight-by-drag are off, so the window width comes only from
                // setVisibleXRangeMaximum in updateData and the user can only scroll.
                setScaleYEnabled(false)
                setScaleXEnabled(false)
                setDragDecelerationEnabled(false)
                setHighlightPerDragEnabled(false)
                setClipValuesToContent(true)

                // Swaps in XAxisLabelRenderer so one label is drawn under each point rather than
                // at evenly spaced axis values.
                setXAxisRenderer(
                    XAxisLabelRenderer(
                        viewPortHandler,
                        xAxis,
                        getTransformer(YAxis.AxisDependency.LEFT)
                    )
                )

                // Fires on ACTION_UP only when the view sits at the earliest X edge; returning
                // false leaves the event for the chart's own scrolling.
                setOnTouchListener { _, event ->

                    if (event.action == MotionEvent.ACTION_UP && isScrolledToEnd(this)) {
                        if (!hintShown){
                            WeightTrackAnalytics.trackGraphScroll()
                            hintShown = true
                        }
                        nextDate?.let { date ->
                            listener?.onMeasureSelected(measureType, date)
                        }
                    }

                    return@setOnTouchListener false
                }

                setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onNothingSelected() {}

                    // Only points that carry milestoneInfo report their stored date to the
                    // listener; taps on other points just highlight them.
                    override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
                        val key = entry?.x
                        if (key != null) {
                            pointDataByX[key]?.run {
                                if (milestoneInfo != null) {
                                    listener?.onDateSelected(date)
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    private fun isWeightMeasure(): Boolean = measureType == 0

    /**
     * Fills one data set from graphDataList and, as side effects, sets baseTimeMillis,
     * pointDataByX and both axis ranges; it assumes a non-empty list, since updateData only calls
     * it then.
     */
    private fun buildDataSets(
        measureName: String,
        graphDataList: List<WeightToggle.Data>,
        idealStartValue: Float?,
        idealEndValue: Float?,
    ): List<ILineDataSet> {

        val chart = holder?.chart
        var point: Entry
        val dataSets = ArrayList<ILineDataSet>()

        val dataSet = createDataSet(measureName)

        // Start at the opposite extremes so the first Y value replaces both.
        var maxPoint = -Float.MAX_VALUE
        var minPoint = Float.MAX_VALUE
        var pointTime = 0L

        val measureWeights = isWeightMeasure()

        // Only the first point's stored date is parsed; later points are placed one day after the
        // previous one whatever their own dates say. With three points, x is 0, 1440 and 2880.
        graphDataList.forEachIndexed { position, dsPoint ->

            if (position == 0) {
                // If the date does not parse, the point is anchored to whatever
                // DateUtils2.getCalendar() returns.
                val calendar = DateUtils2.getCalendarFromDateTimeString(
                    dsPoint.date,
                    DateUtils2.getStorageDateFormat()
                ) ?: DateUtils2.getCalendar()
                pointTime = calendar.timeInMillis
                // Has to be set before minutesSinceBase is used, which is why the axis minimum is
                // computed after it; that minimum is always −1440, one day left of the first
                // point.
                baseTimeMillis = pointTime
                val axisStart = pointTime - DAY_MILLIS
                chart?.xAxis?.setAxisMinimum(minutesSinceBase(axisStart).toFloat())
            } else {
                // Points are placed one day apart
                pointTime += DAY_MILLIS
            }

            val xPoint = minutesSinceBase(pointTime).toFloat()

            // Weights are converted into the profile's unit; a missing value is plotted as 0 for
            // either kind of measure.
            val yPoint = if (measureWeights) {
                val unit = profile.weightUnit
                WeightDisplayUtils.formatWeightAsFloat(unit, dsPoint.value?.toDouble() ?: 0.0)
            } else {
                dsPoint.value ?: 0f
            }

            if (yPoint < minPoint) {
                minPoint = yPoint
            }

            if (yPoint > maxPoint) {
                maxPoint = yPoint
            }

            dataSet.run {
                point = Entry(xPoint, yPoint).apply {
                    icon = dsPoint.milestoneInfo?.iconDrawable
                }
                addEntry(
                    point
                )
            }

            pointDataByX[xPoint] = dsPoint

            // With three points this gives 2880 + 720 = 3600, though the padding below can raise
            // it.
            if (position == graphDataList.size - 1) {

                val finalDate = pointTime + HALF_DAY_MILLIS
                chart?.xAxis?.setAxisMaximum(
                    minutesSinceBase(finalDate).toFloat()
                )
            }
        }
        val entryCount = graphDataList.size

        // Pad the X range out to 6 days when there are fewer points than that.
        if (entryCount < 6) {
            val countToAdd = 6 - entryCount
            val maxAxisValue = pointTime +
                    (DAY_MILLIS * countToAdd) +
                    HALF_DAY_MILLIS
            chart?.xAxis?.setAxisMaximum(
                minutesSinceBase(maxAxisValue).toFloat(),
            )
        }

        // Include ideal range in the bounds, if provided
        minPoint = min(minPoint, idealStartValue ?: minPoint)
        maxPoint = max(maxPoint, idealEndValue ?: maxPoint)

        // Widen the Y bounds: weights snap to multiples of 5, other measures shift by 5
        val minPlus = if (isWeightMeasure()) floorToStep(minPoint, 5f) else minPoint - 5f
        val maxPlus = if (isWeightMeasure()) ceilToStep(maxPoint, 5f) else maxPoint + 5f

        chart?.axisLeft?.setAxisMinimum(minPlus - 5f)
        chart?.axisLeft?.setAxisMaximum(maxPlus + 5f)

        // Left axis steps by 5 for weights
        if (isWeightMeasure()) {

            chart?.axisLeft?.run {
                isGranularityEnabled = true
                granularity = 5f
                // Floor/ceil landed on multiples of 5 so the span is exact.
                val yLabelCount = ((axisMaximum - axisMinimum) / 5f).toInt() + 1
                setLabelCount(yLabelCount, true)
            }

        }

        dataSets.add(dataSet)

        return dataSets
    }

    /**
     * Restores default left-axis steps before each update, so a weight load's forced step of 5
     * does not carry over to another measure.
     */
    private fun resetAxis(chart: DetailLineChart?) {
        chart?.axisLeft?.run {
            granularity = 1f
            isGranularityEnabled = false
            labelCount = 6
        }
    }

    /**
     * Drops everything tied to the previous load; measureType falls back to weight until
     * updateData reads the new id.
     */
    private fun clearState() {
        pointDataByX.clear()
        hintShown = false
        measureType = 0
        baseTimeMillis = -1L
        nextDate = null
    }

    /**
     * Rounds [value] down to a multiple of [step]
     */
    private fun floorToStep(value: Float, step: Float): Float {
        // For 72.3 with step 5: 14.46 floors to 14, giving 70.
        val stepped = value / step
        val rounded = Math.floor(stepped.toDouble()).toFloat()
        return rounded * step
    }

    /**
     * Rounds [value] up to a multiple of [step]
     */
    private fun ceilToStep(value: Float, step: Float): Float {
        // For 78.1 with step 5: 15.62 ceils to 16, giving 80.
        val stepped = value / step
        val rounded = Math.ceil(stepped.toDouble()).toFloat()
        return rounded * step
    }

    /**
     * Rebuilds the left axis limit lines: ideal maximum, ideal minimum and, when given, a dashed
     * goal line; missing range ends are drawn at 0.
     */
    private fun applyIdealRange(
        detailChart: DetailLineChart?,
        idealRangeMin: Float?,
        idealRangeMax: Float?,
        goal: Float?,
        toggleData: WeightToggle.ToggleOption
    ) {

        if (detailChart == null) {
            return
        }

        val axisLeft = detailChart.axisLeft

        // Clears earlier lines so repeated updates do not stack duplicates.
        axisLeft.removeAllLimitLines()
        axisLeft.setDrawLimitLinesBehindData(true)

        val color = ContextCompat.getColor(detailChart.context, R.color.idealRangeColor)

        val idealText: String = toggleData.idealRange?.legendText ?: ""

        holder?.setIdealViewsVisible(true)
        holder?.setIdealValueText(idealText)

        // Ideal Range Top line

        val limitLine = LimitLine(idealRangeMax ?: 0f)
        limitLine.lineColor = color
        limitLine.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
        limitLine.textColor = ContextCompat.getColor(context, R.color.limitLabelTextColor)

        axisLeft.addLimitLine(limitLine)

        // Ideal Range Bottom line

        axisLeft.addLimitLine(
            LimitLine(idealRangeMin ?: 0f).apply {
                this.lineColor = color
            }
        )

        // Check if both min and max ideal points are present to decide show or hide
        holder?.setIdealViewsVisible(idealRangeMax != null && idealRangeMin != null)

        // Goal Weight line

        if (goal != null) {
            // Always render goal when provided, with fallback label if API omitted goalInfo.
            val goalLabel = toggleData.goalInfo?.text ?: context.getString(R.string.goalLabel)

            holder?.setGoalViewsVisible(true)
            holder?.setGoalLabelText(goalLabel)

            val goalLine = LimitLine(goal).apply {
                lineColor = ContextCompat.getColor(context, R.color.goalLineColor)

                val dashLength = 10f
                val gapLength = 10f
                val dashPhase = 0f
                enableDashedLine(dashLength, gapLength, dashPhase)
            }

            axisLeft.addLimitLine(goalLine)
        } else {
            // Goal weight is null, ensure labels are hidden
            holder?.setGoalViewsVisible(false)
        }

        // Hands the ideal-range color to the chart as well.
        detailChart.setSafeZoneColor(color)
    }

    /**
     * True when the leftmost visible X is within one minute of the axis minimum, meaning the view
     * is scrolled to the earliest edge.
     */
    private fun isScrolledToEnd(lineChart: DetailLineChart): Boolean {
        return Math.abs(lineChart.lowestVisibleX - lineChart.xAxis.axisMinimum) < 1f
    }

    /**
     * Left empty; the single item's content is driven entirely by updateData.
     */
    override fun onBindViewHolder(holder: WeightChartViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeightChartViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.detailChartItem, parent, false)

        // Records the holder before bindChart, which reads it.
        return WeightChartViewHolder(view, context).apply {
            this@DetailChartAdapter.holder = this
            bindChart()
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Makes the next updateData focus the last point again.
     */
    fun resetOffset() {
        pointOffset = 0
    }

    /**
     * Replaces the chart contents. Null or empty data clears the chart and shows an error, but
     * only when isFirstTimeDataLoad is true.
     */
    fun updateData(data: WeightToggle.ToggleOption?, isFirstTimeDataLoad: Boolean) {
        val weightToggleData = data?.data

        val chart = holder?.chart
        resetAxis(chart)
        chart?.clear()
        holder?.showError(false)

        if (data != null && weightToggleData != null && weightToggleData.isNotEmpty()) {
            chart?.visibility = View.VISIBLE

            clearState()

            nextDate = data.nextDate
            // Set before the conversions below, since isWeightMeasure reads it.
            measureType = data.measureId ?: 0

            val calculatedGraphDataList = weightToggleData.toMutableList()

            val measureUnit = profile.weightUnit

            var minWeightIdeal = data.idealRange?.min
            var maxWeightIdeal = data.idealRange?.max

            var goalWeight = data.goalInfo?.value

            // Convert weight values to the user's unit
            if (isWeightMeasure()) {
                // Ideal bounds missing from the data fall back to the profile's ideal weights; for
                // weight series both bounds are then always non-null. Other measures keep the
                // data's values as they are.
                val min = minWeightIdeal ?: profile.idealStartWeight
                val max = maxWeightIdeal ?: profile.idealEndWeight
                minWeightIdeal = WeightDisplayUtils.formatWeightAsFloat(measureUnit, min.toDouble())
                maxWeightIdeal = WeightDisplayUtils.formatWeightAsFloat(measureUnit, max.toDouble())

                // Fall back to the locally stored goal weight
                if (goalWeight == null) {
                    goalWeight = profile.weightGoal?.targetWeight
                }
                goalWeight = goalWeight?.let { WeightDisplayUtils.formatWeightAsFloat(measureUnit, it.toDouble()) }
            }

            // Build line data sets
            val lineData = LineData(
                buildDataSets(
                    measureName = data.name ?: "",
                    graphDataList = calculatedGraphDataList,
                    idealStartValue = minWeightIdeal,
                    idealEndValue = maxWeightIdeal
                )
            )

            chart?.data = lineData

            // Runs after buildDataSets has set the Y bounds, which already widen to include the
            // ideal range.
            applyIdealRange(chart, minWeightIdeal, maxWeightIdeal, goalWeight, data)

            // Visually update the chart
            chart?.invalidate()

            val displayUnit = formatter.getDisplayUnit(
                context = context,
                isCurrentToggleWeight = isWeightMeasure(),
                profileWeightUnit = measureUnit,
                unitFromAPI = data.measureUnit
            )

            with(WeightMarker(context, displayUnit, pointDataByX)) {
                chart?.marker = this
                chartView = chart
            }

            // x value to move to, when the chart loads
            var shouldMoveToMax = true
            var xMove: Float? = null

            // With five points and pointOffset 0, lastOffset is 4, xMove is 5760 and pointOffset
            // becomes 4. An out-of-range index throws and is logged, leaving xMove null.
            try {

                /**
                 * pointOffset counts back from the last point; 0 focuses the last point.
                 */
                val entries = pointDataByX.toList()

                val lastOffset = entries.size - 1 - pointOffset

                xMove = entries[lastOffset].first
                pointOffset += lastOffset

                // A milestone point is scrolled to but not highlighted.
                shouldMoveToMax = (entries[lastOffset].second.milestoneInfo == null)

            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }

            // Deferred so the zoom, visible range and scroll run after the chart has taken the new
            // data; exceptions here are swallowed.
            chart?.post {
                try {
                    if (shouldMoveToMax) {
                        // highlight the focused point
                        xMove?.let { chart.highlightValue(it, 0) }
                    }

                    chart.invalidate()

                    chart.zoomOut()
                    chart.notifyDataSetChanged()

                    // Show at most 6 days at a time
                    chart.setVisibleXRangeMaximum(1_440f * 6)

                    chart.invalidate()

                    xMove?.let { chart.moveViewToX(it) }

                } catch (e: Exception) {
                }
            }

        } else {
            // Removes the values only when there are some left after clear.
            chart?.takeIf { !it.isEmpty }?.clearValues()

            nextDate = null
            if (isFirstTimeDataLoad) {
                showError(context.getString(R.string.noChartData))
            }
        }
    }

    /**
     * Clears the chart, hides the goal and ideal views and the chart itself, and shows the error
     * in the holder; clearing nextDate stops edge scrolls from requesting more data.
     */
    fun showError(errorMsg: String? = null) {
        val currentHolder = holder
        val chart = currentHolder?.chart

        chart?.clear()
        if (chart != null && !chart.isEmpty) {
            chart.clearValues()
        }

        nextDate = null

        currentHolder?.run {
            setGoalViewsVisible(false)
            setIdealViewsVisible(false)
            showError(true, errorMsg)
            chart?.visibility = View.GONE
        }
    }

    fun setListener(listener: ChartListener) {
        this.listener = listener
    }

    /**
     * Only forwards to the holder's progress indicator.
     */
    fun setChartVisible(shouldShow: Boolean) {
        holder?.setProgressVisible(shouldShow)
    }

    interface ChartListener {
        fun onDateSelected(date: String?)
        fun onMeasureSelected(measureId: Int, nextDate: String)
    }

    /**
     * Inner class so it can read pointDataByX and minutesSinceBase.
     */
    inner class XAxisLabelRenderer(
        viewPortHandler: ViewPortHandler,
        xAxis: XAxis,
        trans: Transformer
    ) : XAxisRenderer(viewPortHandler, xAxis, trans) {

        override fun drawLabels(
            canvas: Canvas,
            pos: Float,
            anchor: MPPointF
        ) {

            val labelRotationAngleDegrees = mXAxis.labelRotationAngle

            val contentLeft = mViewPortHandler.contentLeft()
            val contentRight = mViewPortHandler.contentRight()

            // One label per data point, positioned at the point's x
            for (mark in pointDataByX.entries) {

                val value = mark.key
                val markDate = DateUtils2.getCalendarFromDateTimeString(
                    mark.value.date,
                    DateUtils2.getStorageDateFormat()
                ) ?: DateUtils2.getCalendar()

                val time = minutesSinceBase(markDate.timeInMillis).toFloat()

                val x = mTrans.getPixelForValues(value, 0f).x

                val label: String = mXAxis.valueFormatter.getAxisLabel(time, mXAxis)

                val halfWidth = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f

                // Skip labels that would be clipped at the content edges
                if (!(x - halfWidth < contentLeft) && !(halfWidth + x > contentRight)) {
                    drawLabel(canvas, label, x.toFloat(), pos, anchor, labelRotationAngleDegrees)
                }
            }
        }
    }
}
