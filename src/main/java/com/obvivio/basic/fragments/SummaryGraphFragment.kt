/*
 * Shows a per-day bar chart of tracker history in a dialog, with the data source, title, bar
 * colours and axis limits chosen by an integer summary type read from the arguments. initViews
 * sets the title and configures the chart, then starts a load. Type 2 loads water logs and goals
 * off the main thread and draws bars plus a goal line; the other types query history on an io
 * thread and draw goal-coloured bars under a dashed goal limit line. Dragging the chart updates a
 * date-range label and sets hasScrolled, which onDestroy turns into one analytics event. Between
 * onStart and onStop, refresh and sync events reload the data.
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
import com.obvivio.base.BaseViewBindingDialogFragment
import com.obvivio.base.helpers.HorizontalScrollDisabler
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.basic.R
import com.obvivio.basic.activity_trackers.ActivityTrackerHelper
import com.obvivio.basic.database.DatabaseHelperFactory
import com.obvivio.basic.database.HistoryRepository
import com.obvivio.basic.databinding.FragmentSummaryGraphBinding
import com.obvivio.basic.elsalor.DailySummaryItem
import com.obvivio.basic.elsalor.DayAxisValueFormatter
import com.obvivio.basic.elsalor.IntegerValueFormatter
import com.obvivio.basic.elsalor.RefreshTrackerSummaryEvent
import com.obvivio.basic.elsalor.SummaryHelper
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.s_health.SHealthSyncedEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SummaryGraphFragment : BaseViewBindingDialogFragment<FragmentSummaryGraphBinding>() {

    // Summary type: 1 = food, 2 = water, 3 = steps, 4 = activity.
    var summaryType = 0
    /**
     * Set on the first drag in onChartTranslate; onDestroy reads it to send one scroll event and
     * then clears it.
     */
    var hasScrolled = false
    /**
     * Holds the last non-water query result. Position in this list is the bar's x value, so index
     * 0 is the leftmost day.
     */
    var dailyItems: MutableList<DailySummaryItem> = ArrayList(31)
    /**
     * Only the water load stores its subscription here, so onStop can dispose it.
     */
    private var disposable: Disposable? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentSummaryGraphBinding.inflate(inflater, container, false)

    override fun onExtrasReceived(extras: Bundle) {
        // getInt returns 0 when the key is absent, and 0 matches no type, which gives an empty
        // title and an empty history list.
        summaryType = extras.getInt("summary_type")
    }

    override fun initViews() {
        super.initViews()

        setupTitle()
        // The axes, gesture listener and label renderer must exist before data arrives, because
        // both render methods only adjust an already configured chart.
        setupChart()
        loadSummaryData()
    }

    private fun loadSummaryData() {
        // Water needs a per-day goal list besides the logs, so it has its own load and render
        // path.
        if (summaryType == 2) {
            loadWaterGoalAndLog()
            return
        }

        // The query runs on an io thread and the result comes back on the main thread. This
        // subscription is not stored in disposable, so onSuccess checks attachment itself.
        Single.fromCallable {
            queryTrackerData()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserverAdapter<List<DailySummaryItem>>() {
                override fun onSuccess(t: List<DailySummaryItem>) {
                    // The query can finish after the dialog is dismissed; the result is dropped
                    // then, so binding is not touched.
                    if (!isAttachedAndNotRemoving) {
                        return
                    }

                    // The list is replaced rather than appended to, so a reload triggered by an
                    // event does not duplicate days.
                    dailyItems.clear()
                    dailyItems.addAll(t)
                    renderFoodChart()
                }
            })
    }

    /**
     * Runs on the io thread. Type 1 reads food history, type 4 reads activity history and type 3
     * reads the history stored under the created tracker's name. Type 3 with no tracker, and any
     * other type, yields an empty list, which renderFoodChart ignores.
     */
    private fun queryTrackerData(): List<DailySummaryItem> {
        return when (summaryType) {
            1 -> DatabaseHelperFactory.getHelper(requireContext())
                .foodHistory
            4 -> HistoryRepository.getInstance(activity)
                .activityHistory
            3 -> {
                val tracker = ActivityTrackerHelper.createTracker(activity) ?: return emptyList()
                HistoryRepository.getInstance(activity).getTrackerHistory(tracker.name)
            }
            else -> emptyList()
        }
    }

    /**
     * Only dragging is allowed: scaling, pinch zoom, double-tap zoom and tap highlighting are off,
     * and the legend, description and right axis are hidden.
     */
    private fun setupChart() {
        val chart = binding.combinedChart
        chart.setDragEnabled(true)
        chart.setScaleEnabled(false)
        chart.setDrawGridBackground(false)
        chart.setPinchZoom(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.description.isEnabled = false
        // Leaves space below the chart for the second label line that MultiLineXAxisRenderer
        // draws.
        chart.setExtraBottomOffset(20f)
        chart.setHighlightPerTapEnabled(false)
        chart.legend.isEnabled = false
        chart.setOnTouchListener(HorizontalScrollDisabler())

        val xAxisFormatter = DayAxisValueFormatter()
        val xAxis = binding.combinedChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.O(false)
        activity?.let { xAxis.h(ContextCompat.getColor(it, R.color.graph_axis)) }
        xAxis.R(1f)
        xAxis.valueFormatter = xAxisFormatter

        val leftAxis = binding.combinedChart.axisLeft
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.N(false)
        leftAxis.P(false)
        leftAxis.O(false)
        binding.combinedChart.axisRight.isEnabled = false

        // Swaps in the renderer that splits each x label at "/" onto two lines. It uses the
        // left-axis transformer, the same axis the bars and goal line use.
        binding.combinedChart.setXAxisRenderer(
            MultiLineXAxisRenderer(
                binding.combinedChart.viewPortHandler, xAxis,
                binding.combinedChart.getTransformer(
                    YAxis.AxisDependency.LEFT
                )
            )
        )

        binding.combinedChart.onChartGestureListener =
            object : OnChartGestureListener {
                override fun a(
                    me: MotionEvent?,
                    lastPerformedGesture: ChartTouchListener.ChartGesture?
                ) {
                }

                override fun onChartFling(
                    me1: MotionEvent?,
                    me2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ) {
                }

                override fun c(me: MotionEvent?) {
                }

                override fun d(me: MotionEvent?) {
                }

                // Recomputes the date-range label from the visible window on every drag step.
                override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                    if (!isAttachedAndNotRemoving) {
                        return
                    }

                    try {
                        // Truncates the left edge to a day index and adds one unless it is 0. For
                        // example, 10.4 becomes 10 and then 11, while 0.6 stays 0.
                        var fLimit: Int = binding.combinedChart.lowestVisibleX.toInt()
                        if (fLimit >= 1) {
                            fLimit++
                        }

                        // Once the right edge reaches x 30, the label shows the current-month text
                        // instead of a range.
                        if (binding.combinedChart.highestVisibleX >= 30f) {
                            binding.tvDateRange.text = getString(R.string.this_month)
                        } else {
                            // The range runs from fLimit-30 to fLimit-24 days from the getCalendar
                            // date, a seven-day span that matches the 7-bar window. With fLimit
                            // 11, it runs from 19 days before to 13 days before that date.
                            val fDate = BaseCalendarUtils.getCalendar()
                            fDate.add(Calendar.DATE, fLimit - 30)
                            val tDate = BaseCalendarUtils.getCalendar()
                            tDate.add(Calendar.DATE, fLimit - 24)
                            binding.tvDateRange.text = getString(
                                R.string.last_month,
                                BaseCalendarUtils.getDateMonthString(fDate),
                                BaseCalendarUtils.getDateMonthString(tDate)
                            )
                        }

                        // Only the flag is set here; the event itself goes out once, in onDestroy.
                        if (!hasScrolled) {
                            hasScrolled = true
                        }
                    } catch (e: Throwable) {
                        ErrorLogger.logError(e)
                    }
                }

                override fun f(
                    me: MotionEvent?,
                    lastPerformedGesture: ChartTouchListener.ChartGesture?
                ) {
                }

                override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
                }

                override fun h(me: MotionEvent?) {
                }
            }
    }

    private fun setupTitle() {
        // Any type other than 1 to 4 leaves the title empty.
        val toolbarTitle: String = when (summaryType) {
            1 -> getString(R.string.title_meals)
            4 -> getString(R.string.daily_burned)
            3 -> getString(R.string.steps)
            2 -> getString(R.string.fitness_goals)
            else -> ""
        }

        binding.tvTitle.text = toolbarTitle
    }

    /**
     * A null pair is treated as two empty lists. Log bars and goal points both use their own list
     * index as x, so the two lists line up day by day only if they have the same order and length.
     */
    private fun renderGoalAndLogChart(waterGoalAndLog: Pair<List<DailySummaryItem>, List<Int>>?) {
        // Binding access may throw; log it and skip rendering.
        val chart: CombinedChart = try {
            binding.combinedChart
        } catch (t: Throwable) {
            ErrorLogger.logError(t)
            return
        }

        val logItems = waterGoalAndLog?.first ?: emptyList()
        val goalValues = waterGoalAndLog?.second ?: emptyList()

        val entries1 = ArrayList<BarEntry>()
        val entries2 = ArrayList<Entry>()

        val formatter = IntegerValueFormatter()

        for ((i, dailyItem) in logItems.withIndex()) {
            entries1.add(BarEntry(i.toFloat(), dailyItem.getValue().toFloat()))
        }

        for ((i, value) in goalValues.withIndex()) {
            entries2.add(Entry(i.toFloat(), value.toFloat()))
        }

        val set2 = LineDataSet(entries2, "Goals")
        set2.valueFormatter = formatter
        set2.color = ContextCompat.getColor(requireContext(), R.color.graph_goal)
        val lineData = LineData()
        lineData.addDataSet(set2)

        val set1 = BarDataSet(entries1, "Logs")
        set1.valueFormatter = formatter
        set1.color = ContextCompat.getColor(requireContext(), R.color.graph_water_log)
        set1.b1(false)
        val barData = BarData()
        barData.addDataSet(set1)
        barData.w(10f)
        barData.y(0.5f)

        val data = CombinedData()
        data.setData(barData)
        data.setData(lineData)

        // Pads the x axis by 0.25 on each side so the outer bars are not clipped. Seven days give
        // xMin 0 and xMax 6, so the axis runs from -0.25 to 6.25.
        val xRange = data.xMax + 0.25f

        chart.xAxis.axisMaximum = xRange
        chart.xAxis.axisMinimum = data.xMin - 0.25f

        val leftAxis = chart.axisLeft
        leftAxis.J()
        leftAxis.axisMinimum = 0f

        chart.data = data
        // At most seven days are visible at once; dragging reveals the rest.
        chart.setVisibleXRangeMaximum(7f)
        chart.Y((logItems.size).toFloat())
    }

    /**
     * Used for every type except 2. An empty list returns early and leaves whatever the chart
     * already shows.
     */
    private fun renderFoodChart() {
        if (dailyItems.isEmpty()) {
            // No point in going to render back if data is empty.
            return
        }

        // Binding access may throw; log it and skip rendering.
        val chart: CombinedChart = try {
            binding.combinedChart
        } catch (t: Throwable) {
            ErrorLogger.logError(t)
            return
        }

        val values = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()

        // For calculate, colors by goal.
        val colorActivityLess = activity?.let { ContextCompat.getColor(it, R.color.graph_below_goal) }
        val colorFoodGood = activity?.let { ContextCompat.getColor(it, R.color.graph_goal) }
        val colorFoodNeutral = activity?.let { ContextCompat.getColor(it, R.color.graph_neutral) }
        val colorFoodBad = activity?.let { ContextCompat.getColor(it, R.color.graph_over_goal) }
        // The colour used above goal depends on type: type 1 uses the over-goal colour, type 3 the
        // steps colour and the others the neutral colour.
        val overColor = if (summaryType == 1) colorFoodBad else {
            if (summaryType == 3) activity?.let {
                ContextCompat.getColor(
                    it,
                    R.color.graph_steps
                )
            } else colorFoodNeutral
        }
        val goal = SummaryHelper.getGoal(summaryType)

        for ((i, dailyItem) in dailyItems.withIndex()) {
            val entry = BarEntry(i.toFloat(), dailyItem.getValue().toFloat())
            // Food bars are coloured by their share of the goal. Below 80 percent gets the goal
            // colour, 80 to 110 gets neutral, and anything else, including values above 110 or
            // negative values, gets the over colour.
            val percentGoal = (dailyItem.getValue() / goal * 100).toInt()
            if (summaryType == 1) {
                if (percentGoal in 0..79) {
                    colorFoodGood?.let { colors.add(it) }
                } else if (percentGoal in 80..110) {
                    colorFoodNeutral?.let { colors.add(it) }
                } else {
                    overColor?.let { colors.add(it) }
                }
            } else {
                // Other types compare the raw value with the goal. Type 3 uses the steps colour on
                // both sides of the goal, so every steps bar has the same colour; other types use
                // the below-goal colour under the goal.
                if (dailyItem.getValue() < goal) {
                    if (summaryType == 3) {
                        overColor?.let { colors.add(it) }
                    } else {
                        colorActivityLess?.let { colors.add(it) }
                    }
                } else {
                    overColor?.let { colors.add(it) }
                }
            }

            values.add(entry)
        }

        val set1: BarDataSet
        // On a reload the existing first data set has its values and colours replaced and the
        // chart is refreshed. The first load builds a new combined data set holding a single bar
        // set.
        if (chart.data?.dataSetCount?.let { it > 0 } == true) {
            val dataset = chart.data?.getDataSetByIndex(0)
            set1 = dataset as BarDataSet
            set1.values = values
            set1.colors = colors
            chart.data?.u()
            chart.B()
        } else {
            set1 = BarDataSet(values, getString(R.string.food_graph))
            set1.b1(false)
            set1.colors = colors

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)

            val data = BarData(dataSets)
            data.w(10f)
            data.y(0.5f)

            val combinedData = CombinedData()
            combinedData.setData(data)
            chart.data = combinedData
        }

        // The integer formatter is applied on both paths, so bar values show as integers.
        set1.valueFormatter = IntegerValueFormatter()

        val leftAxis = chart.axisLeft
        leftAxis.J()
        // The goal is drawn as a dashed line, 10 on and 6 off, with its label at the top left and
        // text size taken from a dimension resource.
        val limitLine =
            LimitLine(goal.toFloat(), getString(R.string.goal))
        activity?.let { limitLine.u(ContextCompat.getColor(it, R.color.graph_limit_line)) }
        limitLine.enableDashedLine(10f, 6f, 0f)
        limitLine.labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
        limitLine.i(resources.getDimension(R.dimen.graph_limit_line_text))
        leftAxis.axisMinimum = 0f
        // The maximum is set after the minimum and depends on type, so food, steps and activity
        // keep fixed headroom above the goal line.
        leftAxis.axisMaximum = computeAxisMax(chart)
        leftAxis.addLimitLine(limitLine)

        chart.setVisibleXRangeMaximum(7f)
        // Receives the index of the last day, one less than the item count.
        chart.Y((dailyItems.size - 1).toFloat())
    }

    /**
     * Food allows 400 above the goal, steps 2000 and activity 300. A 10000-step goal therefore
     * gives a maximum of 12000. Other types fall back to a value read from the left axis itself.
     */
    private fun computeAxisMax(chart: CombinedChart): Float {
        val goal = SummaryHelper.getGoal(summaryType)
        return when (summaryType) {
            1 -> goal + 400
            3 -> goal + 2000
            4 -> goal + 300
            else -> chart.axisLeft.q()
        }
    }

    private fun loadWaterGoalAndLog() {
        // This check repeats the caller's condition, so calling the method for any other type does
        // nothing.
        if (summaryType == 2) {
            Single.fromCallable { SummaryHelper.getWaterGoalAndLog() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserverAdapter<Pair<List<DailySummaryItem>, List<Int>>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Stored so onStop can cancel a water load that is still running.
                        disposable = d
                    }

                    override fun onSuccess(t: Pair<List<DailySummaryItem>, List<Int>>) {
                        super.onSuccess(t)
                        renderGoalAndLogChart(t)
                    }
                })
        }
    }

    /**
     * At most one scroll event is sent per fragment instance, and it is sent only if the user
     * dragged.
     */
    override fun onDestroy() {
        if (hasScrolled) {
            sendScrollAnalytics()
            hasScrolled = false
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: RefreshTrackerSummaryEvent) {
        if (!isAttachedAndNotRemoving) {
            return
        }
        loadSummaryData()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits event delivery to the started state.
        // The two calls must stay paired.
        EventBusUtils.register(this)
    }

    override fun onStop() {
        EventBusUtils.unregister(this)
        // Only the water subscription is tracked. The other load relies on its own attachment
        // check instead.
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        super.onStop()
    }

    /**
     * Draws each x label in two parts: the text before the first "/" at the normal position, and
     * the text after it below.
     */
    class MultiLineXAxisRenderer(
        viewPortHandler: ViewPortHandler, xAxis: XAxis,
        trans: Transformer
    ) : XAxisRenderer(
        viewPortHandler,
        xAxis, trans
    ) {
        override fun drawLabel(
            c: Canvas?, formattedLabel: String?,
            x: Float, y: Float,
            anchor: MPPointF?,
            angleDegrees: Float
        ) {
            // Draw the parts before and after "/" on two lines.
            val line = formattedLabel?.split("/") ?: return
            // The first part is drawn at the position given by the base renderer.
            Utils.drawXAxisValue(
                c, line[0], x, y,
                mAxisLabelPaint, anchor, angleDegrees
            )
            // The second part is drawn one label text height plus 15 pixels lower, inside the
            // space reserved by the extra bottom offset.
            Utils.drawXAxisValue(
                c, line[1], x,
                y + mAxisLabelPaint.textSize + 15, mAxisLabelPaint, anchor, angleDegrees
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: SHealthSyncedEvent) {
        if (!isAttachedAndNotRemoving) {
            return
        }

        // Only the steps chart reloads after a sync.
        if (summaryType == 3) {
            loadSummaryData()
        }
    }

    private fun sendScrollAnalytics() {
        // Each type maps to the graph_type value sent with the event; an unknown type sends an
        // empty string.
        val graphType: String = when (summaryType) {
            2 -> "water"
            1 -> "food"
            4 -> "activity"
            3 -> "steps"
            else -> ""
        }
        BaseClevertapUtils.sendEventWithExtra("scroll_graph", "graph_type", graphType)
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): SummaryGraphFragment {
            val fragment = SummaryGraphFragment()
            val bundle = Bundle()
            bundle.putInt("summary_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
