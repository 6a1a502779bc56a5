/*
 * Shows a dialog chart for one summary type, chosen by the "summary_type" argument, using the last
 * days of data as bars against a goal. Water data takes its own path. It loads log values and
 * per-day goals together and draws bars plus a goal line. Every other type loads a list into the
 * shared entries field and draws bars coloured by how each value compares with the goal, under a
 * dashed goal limit line. Loads run on the io scheduler and render on the main thread. The
 * fragment is registered on the event bus only between onStart and onStop, and refresh events
 * trigger new loads. Dragging the chart rewrites a date-range label and marks one analytics event,
 * which is sent when the fragment is destroyed.
 */
package com.obvivio.basic.fragments

import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.obvivio.base.BaseBindingDialogFragment
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import app.budget2.FoodLogDatabaseManager
import app.budget2.WorkoutLogDb
import databinding.ChartBinding
import stepevents.SummaryRefreshEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import profile.ProfileUtils2
import app.base.rx.ErrorAwareObserver
import app.jalnoto.CalorieValueFormatter
import app.jalnoto.DateRangeHelper
import app.jalnoto.DayAxisValueFormatter
import app.jalnoto.StepEntry
import app.jalnoto.WaterLogUpdatedEvent
import touch.ChartTouchBlocker
import java.util.Calendar

class SummaryChartFragment : BaseBindingDialogFragment<ChartBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(summaryType: Int): SummaryChartFragment {
            // The Bundle key must match the one read in handleArguments. Any value outside 1 to 4
            // gives an empty title and no data.
            val summaryChartFragment = SummaryChartFragment()

            val args = Bundle()
            args.putInt("summary_type", summaryType)
            summaryChartFragment.arguments = args

            return summaryChartFragment
        }
    }

    /**
     * Only the water load stores its subscription here. It is cleared on success, so a non-null
     * value means a water load is still running or was cancelled.
     */
    private var disposable: Disposable? = null

    // 1: food, 2: water, 3: steps, 4: activity
    private var summaryType: Int = 0
    /**
     * Holds the latest non-water result. It is replaced as a whole on each successful load and
     * read only by renderBarChart.
     */
    private val entries = ArrayList<StepEntry>(31)
    /**
     * Set by the first drag. It stays set until onDestroy, so each instance sends at most one
     * scroll event.
     */
    private var scrollEventPending = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChartBinding {
        return ChartBinding.inflate(inflater, container, false)
    }

    override fun handleArguments(extras: Bundle) {
        summaryType = extras.getInt("summary_type")
    }

    override fun onViewReady() {
        super.onViewReady()

        // The title and chart setup run before the load, so axes, renderer and formatters are in
        // place when data arrives.
        setupTitle()
        setupChart()

        loadSummaryData()
    }

    override fun onDestroy() {
        if (scrollEventPending) {
            sendGraphScrollEvent()
            scrollEventPending = false
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
        // A water load cancelled in onStop is started again here.
        if (disposable?.isDisposed == true) {
            disposable = null
            loadSummaryData()
        }
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        // Only a water load in progress can be cancelled here, because the other loads keep no
        // subscription.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WaterLogUpdatedEvent) {
        if (!isAddedAndNotRemoving()) {
            return
        }
        // Reloads every summary type, not only water, whenever a water log changes.
        loadSummaryData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SummaryRefreshEvent) {
        // This refresh applies only to the steps chart (type 3).
        if (!isAddedAndNotRemoving() || summaryType != 3) {
            return
        }
        loadSummaryData()
    }

    /**
     * Water goes to loadWaterGoalData. Every other type fetches its list off the main thread. A
     * result that arrives after the fragment is gone is dropped.
     */
    private fun loadSummaryData() {
        if (summaryType == 2) {
            loadWaterGoalData()
            return
        }

        Single.fromCallable { fetchSummaryData() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorAwareObserver<List<StepEntry>>() {
                    override fun onSuccess(entryList: List<StepEntry>) {
                        if (!isAddedAndNotRemoving()) {
                            return
                        }

                        // Clearing before adding keeps entries equal to the newest result and
                        // never a mix of two loads.
                        entries.clear()
                        entries.addAll(entryList)
                        renderBarChart()
                    }
                })
    }

    private fun loadWaterGoalData() {
        if (summaryType != 2) {
            return
        }

        Single.fromCallable { fetchWaterGoalAndLog() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorAwareObserver<Pair<List<StepEntry>, List<Int>>>() {
                    // Clearing disposable marks the load as complete, so onStart will not load it
                    // again.
                    override fun onSuccess(pair: Pair<List<StepEntry>, List<Int>>) {
                        super.onSuccess(pair)
                        disposable = null
                        renderGoalAndLogs(pair)
                    }

                    // Stored so onStop can cancel this load, and onStart can detect that
                    // cancellation through isDisposed.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposable = d
                    }
                })
    }

    /**
     * Allows horizontal dragging only, with no scaling, pinch or double-tap zoom and no
     * highlighting on tap. The split-label renderer uses the left axis transformer.
     */
    private fun setupChart() {
        binding.chart.run {
            setDragEnabled(true)
            setScaleEnabled(false)
            setDrawGridBackground(false)
            setPinchZoom(false)
            setDoubleTapToZoomEnabled(false)
            description.isEnabled = false
            setExtraBottomOffset(20f)
            setHighlightPerTapEnabled(false)
            legend.isEnabled = false
            setOnTouchListener(ChartTouchBlocker())
            val dateAxisValueFormatter = DayAxisValueFormatter()

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                // The axis text colour is applied only while the fragment is attached to an
                // activity.
                activity?.let {
                    ContextCompat.getColor(it, R.color.chartAxisText)
                }?.let { textColor = it }
                // Places labels at whole x values, matching the integer entry indices used as x in
                // both render paths.
                granularity = 1f
                valueFormatter = dateAxisValueFormatter
            }

            axisLeft.apply {
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                setDrawAxisLine(false)
                setDrawLabels(false)
                setDrawGridLines(false)
            }

            axisRight.isEnabled = false
            setXAxisRenderer(SplitXAxisRenderer(viewPortHandler, xAxis, getTransformer(YAxis.AxisDependency.LEFT)))

            setOnChartGestureListener(object : OnChartGestureListener {
                override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

                }

                override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {

                }

                override fun onChartLongPressed(me: MotionEvent?) {
                    
                }

                override fun onChartDoubleTapped(me: MotionEvent?) {
                    
                }

                // Maps the visible window to dates. For example, lowestVisibleX 10.4 gives index
                // 10, which is raised to 11. The lower date is the calendar from
                // DateUtils2.getCalendar plus 11−30, which is −19 days, and the upper date is plus
                // 11−24, which is −13 days. At lowestVisibleX 0.5 the index stays 0, giving −30 to
                // −24 days.
                override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                    if (!isAddedAndNotRemoving()) {
                        return
                    }
                    try {
                        var lowestVisibleIndex = lowestVisibleX.toInt()
                        if (lowestVisibleIndex >= 1) {
                            lowestVisibleIndex++
                        }

                        // When the window reaches x 30 or beyond, the fixed latest-week label
                        // replaces the computed range.
                        if (highestVisibleX >= 30f) {
                            binding.tvGraphWeek.setText(getString(R.string.graphLatestWeek))
                        } else {
                            val lowestCal = DateUtils2.getCalendar()
                            lowestCal.add(Calendar.DATE, lowestVisibleIndex - 30)

                            val highestCal = DateUtils2.getCalendar()
                            val highestVisibleIndex = lowestVisibleIndex - 24
                            highestCal.add(Calendar.DATE, highestVisibleIndex)

                            val dateText = getString(R.string.graphDateRange,
                                    DateUtils2.getDateMonthString(lowestCal),
                                    DateUtils2.getDateMonthString(highestCal))
                            binding.tvGraphWeek.setText(dateText)
                        }

                        // Only the flag is set here. The analytics event itself is sent from
                        // onDestroy.
                        if (!scrollEventPending) {
                            scrollEventPending = true
                        }
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }

                override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
                    
                }

                override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
                    
                }

                override fun onChartSingleTapped(me: MotionEvent?) {
                    
                }
            })
        }
    }

    private fun setupTitle() {
        val formHeading = when (summaryType) {
            1 -> getString(R.string.summaryTitleFood)
            2 -> getString(R.string.summaryTitleWater)
            3 -> getString(R.string.summaryTitleSteps)
            4 -> getString(R.string.summaryTitleActivity)
            else -> ""
        }

        binding.chartHeading.text = formHeading
    }

    /**
     * Runs on the io thread. Steps need a profile and return an empty list when there is none.
     * Water and unknown types return empty here.
     */
    private fun fetchSummaryData(): List<StepEntry> {
        return when (summaryType) {
            4 -> WorkoutLogDb.getInstance(activity).getActivityEntries()

            1 -> FoodLogDatabaseManager.getInstance(requireContext()).getFoodEntries()

            3 -> {
                val profile = ProfileUtils2.getProfile(activity) ?: return emptyList()
                WorkoutLogDb.getInstance(activity).getStepEntries(profile.getUserId())
            }

            else -> emptyList()
        }
    }

    /**
     * An unknown type is reported with an empty graph_type value.
     */
    private fun sendGraphScrollEvent() {
        val type = when (summaryType) {
            3 -> "steps"
            1 -> "food"
            2 -> "water"
            4 -> "activity"
            else -> ""
        }

        AnalyticsUtils2.sendEventWithExtra("scroll_graph", "graph_type", type)
    }

    /**
     * Bars hold the logged values and the line holds the goals, both keyed by list index. A null
     * pair draws an empty chart.
     */
    private fun renderGoalAndLogs(pair: Pair<List<StepEntry>, List<Int>>?) {
        val chart = try {
            binding.chart
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            return
        } ?: return

        val stepEntryList = pair?.first ?: listOf()
        val goalList = pair?.second ?: listOf()

        val logEntries = ArrayList<BarEntry>()
        val graphEntries = ArrayList<Entry>()
        val customFormetter = CalorieValueFormatter()

        for (i in stepEntryList.indices) {
            logEntries.add(BarEntry(i.toFloat(), stepEntryList.get(i).yAxisValue))
        }

        for (i in goalList.indices) {
            graphEntries.add(Entry(i.toFloat(), goalList.get(i).toFloat()))
        }

        val lineDataSet = LineDataSet(graphEntries, "Goals").also {
            it.setValueFormatter(customFormetter)
            it.setColor(ContextCompat.getColor(requireContext(), R.color.chartOptimum))
        }

        val lineData = LineData().also {
            it.addDataSet(lineDataSet)
        }

        val barDataSet = BarDataSet(logEntries, "Logs").also {
            it.setValueFormatter(customFormetter)
            it.setColor(ContextCompat.getColor(requireContext(), R.color.chartWaterLog))
            it.setDrawValues(false)
        }

        val barData = BarData().also {
            it.addDataSet(barDataSet)
            it.setValueTextSize(10f)
            it.barWidth = 0.5f
        }

        // Both data sets go into one CombinedData, so bars and the goal line share the same axes.
        val combinedData = CombinedData().also {
            it.setData(barData)
            it.setData(lineData)
        }

        val axis = chart.xAxis
        // The 0.25 padding matches half of the 0.5 bar width. A bar at x 0, for example, spans
        // −0.25 to 0.25 and is drawn in full.
        axis.axisMaximum = combinedData.getXMax() + 0.25f
        axis.axisMinimum = combinedData.getXMin() - 0.25f

        chart.axisLeft.also {
            // Removes any goal limit line drawn by renderBarChart, since this path shows goals as
            // a line instead.
            it.removeAllLimitLines()
            it.axisMinimum = 0f
        }

        chart.also {
            it.data = combinedData
            it.setVisibleXRangeMaximum(7f)
            // Scrolls to the right end, so the most recent seven entries are shown first.
            it.moveViewToX(stepEntryList.size.toFloat())
        }
    }

    /**
     * With no entries the chart is left as it is. Each bar gets one colour chosen from its value
     * and the goal, and the goal is drawn as a dashed limit line.
     */
    private fun renderBarChart() {
        if (entries.isEmpty()) {
            return
        }

        val chart = try {
            binding.chart
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            return
        }

        val barEntryList = ArrayList<BarEntry>()
        val colorList = ArrayList<Int>()

        var colorAcceptable: Int? = null
        var colorOptimum: Int? = null
        var colorBelowOptimum: Int? = null

        // If the fragment has no activity, every colour stays null, nothing is added to colorList,
        // and the data set gets an empty colour list.
        activity?.let {
            colorAcceptable = ContextCompat.getColor(it, R.color.chartAcceptable)
            colorOptimum = ContextCompat.getColor(it, R.color.chartOptimum)
            colorBelowOptimum = ContextCompat.getColor(it, R.color.chartBelowOptimum)
        }

        var colorBar: Int? = null
        when (summaryType) {
            1 -> activity?.let {
                colorBar = ContextCompat.getColor(it, R.color.chartFood)
            }

            3 -> activity?.let {
                colorBar = ContextCompat.getColor(it, R.color.chartSteps)
            }

            else -> {
                colorBar = colorBelowOptimum
            }
        }

        val goal = DateRangeHelper.getGoalForSummaryType(summaryType)

        for (i in entries.indices) {
            val entry = BarEntry(i.toFloat(), entries[i].yAxisValue)
            // Gives the percent of goal, cut off toward zero. For example, food 1700 against a
            // goal of 2000 is 85. With a goal of 0, Float division gives Infinity or NaN, which
            // toInt turns into Int.MAX_VALUE or 0.
            val value = (entries[i].yAxisValue / goal * 100).toInt()

            if (summaryType == 1) {
                // For food, below 80 % uses the optimum colour and 80–110 % uses the below-optimum
                // colour. Anything else, including above 110 % or negative, uses chartFood. So
                // 1500 against 2000 (75) gives optimum, and 2400 (120) gives chartFood.
                if (value in 0..79) {
                    colorOptimum?.let { colorList.add(it) }
                } else if (value in 80..110) {
                    colorBelowOptimum?.let { colorList.add(it) }
                } else {
                    colorBar?.let { colorList.add(it) }
                }
            } else {
                // Steps use the steps colour either way. Other types use the acceptable colour
                // below the goal and colorBar at or above it, and for activity colorBar is the
                // below-optimum colour.
                if (entries[i].yAxisValue < goal) {
                    if (summaryType == 3) {
                        colorBar?.let { colorList.add(it) }
                    } else {
                        colorAcceptable?.let { colorList.add(it) }
                    }
                } else {
                    colorBar?.let { colorList.add(it) }
                }
            }

            barEntryList.add(entry)
        }

        val data = chart.data

        val dataSet: BarDataSet
        // When data already exists, the first data set is updated in place, and it is assumed to
        // be a BarDataSet.
        if (data != null && data.getDataSetCount() > 0) {
            dataSet = data.getDataSetByIndex(0) as BarDataSet
            dataSet.setValues(barEntryList)
            dataSet.setColors(colorList)

            // Both notifications are needed, so the data recomputes its min and max and the chart
            // recomputes its bounds before the next draw.
            chart.data?.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            dataSet = BarDataSet(barEntryList, getString(R.string.chartLogsLabel))
            dataSet.setDrawValues(false)
            dataSet.setColors(colorList)

            val barData = BarData(ArrayList<IBarDataSet>().apply { add(dataSet) }).also {
                it.setValueTextSize(10f)
                it.barWidth = 0.5f
            }

            val combinedData = CombinedData().also {
                it.setData(barData)
            }

            chart.data = combinedData
        }

        // Applied after either branch, so a reused data set also carries the calorie formatter.
        dataSet.setValueFormatter(CalorieValueFormatter())

        val axisLeft = chart.axisLeft

        // Clearing first keeps reloads from stacking duplicate goal lines.
        axisLeft.removeAllLimitLines()

        val goalLimitLine = LimitLine(goal, getString(R.string.goalLimitLabel))
        activity?.let {
            goalLimitLine.lineColor = (ContextCompat.getColor(it, R.color.chartLimitLine))
        }
        goalLimitLine.enableDashedLine(10f, 6f, 0f)
        goalLimitLine.labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
        goalLimitLine.setTextSize(resources.getDimension(R.dimen.limitLineTextSize))

        axisLeft.axisMinimum = 0f

        // Steps, food and activity get fixed headroom above the goal, so the limit line and its
        // label stay inside the chart, and the maximum never falls below the tallest bar. Water
        // and any other type keep the axis's current maximum.
        val maxAxisValue = calculateAxisMaximum(chart)
        axisLeft.axisMaximum = maxAxisValue
        axisLeft.addLimitLine(goalLimitLine)

        // At most seven bars are visible at once.
        chart.setVisibleXRangeMaximum(7f)

        val count = entries.size - 1
        // Scrolls to the last index, so the newest day is in view.
        chart.moveViewToX(count.toFloat())
    }

    /**
     * Worked example: with steps and a goal of 10000, the result is max(12000, tallest bar), so a
     * tallest bar of 15000 gives 15000. For water or an unknown type, the axis keeps its current
     * maximum.
     */
    private fun calculateAxisMaximum(chart: CombinedChart): Float {
        val goal = DateRangeHelper.getGoalForSummaryType(summaryType)

        val value = when (summaryType) {
            3 -> 2000

            1 -> 400

            4 -> 300

            else -> return chart.axisLeft.axisMaximum
        }

        // When the chart has no data, the tallest bar counts as 0, so the goal plus its headroom
        // wins.
        return maxOf(goal + value, chart.data?.getYMax() ?: 0f)
    }

    private fun fetchWaterGoalAndLog(): Pair<List<StepEntry>, List<Int>> {
        // Runs on the io thread. The first list holds the daily logs and the second the daily
        // goals.
        return DateRangeHelper.getChartData()
    }

    // Draws each x-axis label as two lines, split at "/"
    class SplitXAxisRenderer(viewPortHandler: ViewPortHandler,
                             xAxis: XAxis, trans: Transformer) : XAxisRenderer(viewPortHandler, xAxis, trans) {

        /**
         * The first part is drawn at y, and the second one text height plus 15 px lower. A null
         * label draws nothing.
         */
        override fun drawLabel(c: Canvas, formattedLabel: String?, x: Float,
                                y: Float, anchor: MPPointF?, angleDegrees: Float) {
            val separatedLabel = formattedLabel?.split("/")
            if (separatedLabel != null) {
                Utils.drawXAxisValue(c, separatedLabel[0], x, y,
                        mAxisLabelPaint, anchor, angleDegrees)
                Utils.drawXAxisValue(c, separatedLabel[1], x, y + mAxisLabelPaint.textSize + 15,
                        mAxisLabelPaint, anchor, angleDegrees)
            }
        }
    }
}
