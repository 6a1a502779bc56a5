/*
 * Shows a heart rate chart and a resting heart rate value. On each start it asks the view model to
 * fetch both, and two observers collect its flows while the activity is started. Each graph
 * emission replaces the chart data: x values are minutes from the start of the data's first day,
 * and anchor points pin the range to the end of today. The chart then zooms to a 24-hour window.
 * Touching the chart writes the visible time range to the title and sends the window's midpoint
 * time to the view model.
 */
package com.obvivio.trackers.heartrate.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.chart.ChartMarkerView
import app.chart.ChartTimeFormats
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.trackers.heartrate.presentation.viewmodel.HeartRateViewModel
import app.binding.MedicineChartBinding
import health.metrics.GraphData
import com.obvivio.basic.R
import java.util.Date
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HeartRateMainActivity : ApplyAndPair<MedicineChartBinding>() {
    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    /**
     * Scoped to this activity, so it survives configuration changes along with its fetched state.
     */
    private val viewModel: HeartRateViewModel by viewModels()

    /**
     * One-time styling called from onCreate before the observers start, so renderGraph only has to
     * swap the data.
     */
    private fun setupChart() {
        setSupportActionBar(binding.toolbar)

        val mChart = binding.chart
        mChart.setDragEnabled(true)
        mChart.setDrawGridBackground(false)
        mChart.setExtraBottomOffset(20f)
        mChart.setHighlightPerTapEnabled(true)

        mChart.legend.isEnabled = false
        mChart.description.isEnabled = false
        val xAxis = mChart.xAxis
        xAxis.isGranularityEnabled = true
        // X values are minutes, so axis labels sit at least 240 minutes (4 hours) apart.
        xAxis.granularity = 240f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        val axisColor = ContextCompat.getColor(this, R.color.axisColor)
        xAxis.textColor = axisColor

        // Configure Right-Side Y-Axis for Values
        val rightAxis = mChart.axisRight
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        rightAxis.granularity = 20f
        rightAxis.setDrawGridLines(true)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawLabels(true)
        rightAxis.textColor = axisColor
        rightAxis.gridColor = axisColor

        // Hide Left Axis
        mChart.axisLeft.isEnabled = false

        // Rescales the y range to the entries in the visible window while panning.
        mChart.setAutoScaleMinMaxEnabled(true)

        mChart.marker = ChartMarkerView(this)
    }

    private fun createDataSet(
        entries: List<Entry>,
        graphColor: Int,
        dataSetColor: Int,
    ): LineDataSet {
        val dataSet = LineDataSet(entries, "LineSet")
        dataSet.setDrawValues(false)
        dataSet.axisDependency = YAxis.AxisDependency.LEFT
        dataSet.lineWidth = 2f
        dataSet.color = graphColor
        dataSet.cubicIntensity = 0.1f
        dataSet.setDrawCircles(false)
        dataSet.setDrawFilled(true)
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        dataSet.setFillColor(dataSetColor)
        return dataSet
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun renderGraph(graphView: LineChart, data: GraphData) {
        val graphColor = ContextCompat.getColor(this@HeartRateMainActivity, R.color.graphColor)
        val dataSetColor = ContextCompat.getColor(this@HeartRateMainActivity, R.color.dataSetColor)

        val startTime = DateUtils2.getStartOfDay(data.startDate)
        val nowTimeEpoch = System.currentTimeMillis()
        // One second past the last moment of today, so the end anchor lies just after today's
        // final minute.
        val nowTime = DateUtils2.getEndOfDay(Date(nowTimeEpoch)).time + 1000

        val dataSets = mutableListOf<ILineDataSet>()

        // Create Time Anchors (at 0 minutes and MAX minutes)
        // These ensure the graph spans from the start date to the end of today, regardless of data presence.
        val startEntry = Entry(0f, 0f)
        // The anchors have y 0 and are not drawn as dots, so the x range always runs from
        // startTime to just after today, even when there are no entries.
        val endEntry = Entry(ChartTimeFormats.minutesBetween(startTime, nowTime), 0f)

        // 1. Start Anchor
        dataSets.add(createDataSet(listOf(startEntry), graphColor, dataSetColor))

        // 2. Actual Data Points
        data.entries.forEach { entryList ->
            val dataSet = createDataSet(entryList, graphColor, dataSetColor)
            // A one-entry set draws no line and circles are off by default, so without this the
            // point would be invisible.
            if (entryList.size == 1) {
                // Styling for single points to make them visible as dots
                dataSet.setDrawCircles(true)
                dataSet.setCircleColor(graphColor)
                dataSet.setDrawCircleHole(false)
            }
            dataSets.add(dataSet)
        }

        // 3. End Anchor
        dataSets.add(createDataSet(listOf(endEntry), graphColor, dataSetColor))

        val lineData = LineData(dataSets)
        lineData.setDrawValues(false)
        graphView.data = lineData

        // Format X-axis labels as times relative to the start time
        graphView.xAxis.valueFormatter = TimeAxisFormatter(startTime)

        // Handle Touch Interaction
        graphView.setOnTouchListener { v, event ->
            onChartTouch(graphView, startTime, this@HeartRateMainActivity, v, event)
        }

        // Initial View Setup
        val lowestX = graphView.lowestVisibleX
        val highestX = graphView.highestVisibleX

        // Initial 24-hour view (24 * 60 = 1440 minutes)
        val totalMinutesInView = 1440f
        // zoom multiplies the current scale. Example: if 4320 minutes are visible, the scale is 3
        // and 1440 minutes remain. If an earlier render had already zoomed to 1440, the scale is
        // 1, so re-renders keep the 24-hour window.
        val initialScaleX = (highestX - lowestX) / totalMinutesInView

        graphView.zoom(initialScaleX, 1f, 0f, 0f)
        // Scrolls toward the end anchor so the newest day is in view; the chart clamps the move at
        // the end of the data.
        graphView.moveViewToX(highestX)
    }

    // Updates the visible time range title and the selected time from the chart's visible window
    private fun onChartTouch(
        chart: LineChart,
        startTime: Long,
        activity: HeartRateMainActivity,
        v: View?,
        event: MotionEvent?,
    ): Boolean {
        // The touch listener runs before the chart handles the event, so this reads the window as
        // it was before this motion event.
        val lowestX = chart.lowestVisibleX
        val highestX = chart.highestVisibleX
        val visibleMidPoint = (lowestX + highestX) / 2

        val start = ChartTimeFormats.addMinutes(startTime, lowestX)
        val end = ChartTimeFormats.addMinutes(startTime, highestX)
        // Example: a window of minutes 1440 to 2880 selects minute 2160, 36 hours after startTime.
        val selected = ChartTimeFormats.addMinutes(startTime, visibleMidPoint)

        val startText = ChartTimeFormats.dateHourFormat.format(Date(start))
        val endText = ChartTimeFormats.dateHourFormat.format(Date(end))
        activity.binding.titleText.text = String.format("%s - %s", startText, endText)

        activity.viewModel.selectDate(selected)
        // Returning false lets the chart still process the drag, zoom or tap.
        return false
    }


    private fun initObservers() {
        viewModel
            .getGraphData()
            .onEach {
                // Every emission rebuilds the chart, including its anchors and initial zoom.
                renderGraph(binding.chart, it)
            }.catch {
                // Catches errors from the flow and from rendering; after an error this collection
                // ends and the chart stops updating.
                ErrorLogger.logException(it)
            }.flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel
            .getRestingHeartRate()
            .onEach {
                // Example: 0 shows the empty-value placeholder, and 62 shows "62".
                dateText_set(it)
            }.catch {
                ErrorLogger.logException(it)
            }.flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
    }

    private fun dateText_set(value: Long) {
        binding.dateText.text = if (value == 0L) getString(R.string.emptyValue) else value.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupChart()
        // setupChart must run first so that renders only replace data on a styled chart.
        initObservers()
    }

    override fun inflateBinding(): MedicineChartBinding = MedicineChartBinding.inflate(layoutInflater)

    /**
     * Turns a minute offset back into a clock time, using the same startTime as the entries.
     */
    class TimeAxisFormatter(
        private val startTime: Long,
    ) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            val time = ChartTimeFormats.addMinutes(startTime, value)
            return ChartTimeFormats.hourFormat.format(Date(time))
        }
    }

    override fun onStart() {
        super.onStart()
        // Refetches on every start, so returning to the screen refreshes both the chart and the
        // value.
        viewModel.fetchHeartRateGraphData()
        viewModel.fetchRestingHeartRateData()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, HeartRateMainActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up button closes this screen and returns to the previous one.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
