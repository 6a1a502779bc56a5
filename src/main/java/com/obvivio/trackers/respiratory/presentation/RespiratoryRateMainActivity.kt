/*
 * Shows respiratory rates as a scrollable scatter chart with one day visible at a time. onCreate
 * sets up the chart and starts collecting the view model's graph flow. onStart asks the view model
 * to fetch again, so new results reach plotData through that flow. plotData places each point on
 * the x axis by its minutes since midnight of the data's start date. TimeAxisValueFormatter and
 * updateRangeLabel turn those minutes back into clock times for the axis labels and the toolbar
 * title.
 */
package com.obvivio.trackers.respiratory.presentation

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
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.trackers.respiratory.presentation.viewmodel.RespiratoryRateViewModel
import app.binding.ChartAppBarBinding
import com.obvivio.basic.R
import java.util.Date
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import health.metrics.GraphData
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet

class RespiratoryRateMainActivity : RespiratoryBaseActivity<ChartAppBarBinding>() {

    // We expect it to edge to edge
    override val optInForEdgeToEdge: Boolean
        get() = true

    // We expect top inset to be applied
    override val applyTopInset: Boolean
        get() = true

    // We expect bottom inset to be applied
    override val applyBottomInset: Boolean
        get() = true

    /**
     * Scoped to this activity, so the flow collected in initObservers and the fetch in onStart use
     * the same view model.
     */
    private val viewModel: RespiratoryRateViewModel by viewModels<RespiratoryRateViewModel>()

    override fun inflateBinding(): ChartAppBarBinding {
        return ChartAppBarBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The chart is configured before the first emission can reach plotData.
        setupChart()
        initObservers()
    }

    private fun initObservers() {
        // Each emission replaces the whole chart; errors are only reported, and collection is tied
        // to the activity lifecycle.
        viewModel.getGraphFlow()
            .onEach { data -> plotData(binding.scatterChart, data) }
            .catch { CrashReporter.logException(it) }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
    }

    private fun setupChart() {
        binding.apply {
            setSupportActionBar(chartToolbar)
        }

        with(binding.scatterChart) {
            setDragEnabled(true)
            setDrawGridBackground(false)
            extraBottomOffset = 20f
            setHighlightPerTapEnabled(true)
            legend.isEnabled = false
            description.isEnabled = false
            // Format x-axis (time)
            xAxis.apply {
                isGranularityEnabled = true
                // X values are minutes, so axis labels are spaced at least 240 minutes, or four
                // hours, apart.
                granularity = 240f
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                textColor = (ContextCompat.getColor(this@RespiratoryRateMainActivity, R.color.axis_color))
            }

            axisRight.apply {
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                granularity = 5f
                setDrawGridLines(true)
                setDrawAxisLine(false)
                setDrawLabels(true)
                textColor = (ContextCompat.getColor(this@RespiratoryRateMainActivity, R.color.axis_color))
                gridColor = (ContextCompat.getColor(this@RespiratoryRateMainActivity, R.color.axis_color))
            }
            // The data sets are bound to the left axis, but only the right axis shows its labels
            // and grid.
            axisLeft.isEnabled = false
            setAutoScaleMinMaxEnabled(true)
            marker = ChartMarkerView(this@RespiratoryRateMainActivity)
        }
    }



    @SuppressLint("ClickableViewAccessibility")
    private fun plotData(graphView: ScatterChart, data: GraphData) {
        val dataSetColor = ContextCompat.getColor(this, R.color.data_set_color)
        val highLightedDataSetColor = ContextCompat.getColor(this, R.color.highlighted_data_set_color)
        val invisibleDataPointColor = ContextCompat.getColor(this, R.color.invisible_data_point_color)
        val startTimeInMillis = DateUtils2.getStartOfDay(data.startDate)
        val endTimeInMillis = DateUtils2.getEndOfDay(Date(System.currentTimeMillis())).time + 1000 // one second past the end of today
        val dataSets = mutableListOf<IScatterDataSet>()
        // An invisible point at x = 0, the start date's midnight, fixes the left end of the x
        // range even when no reading falls there.
        val minMarkerEntry = Entry(0f, 0f)
        // Minutes from midnight of the start date to one second past the end of today.
        val maxMarkerEntry = Entry(ChartTimeFormats.minutesBetween(startTimeInMillis, endTimeInMillis), 0f)
        dataSets.add(
            createDataSet(
                listOf(minMarkerEntry),
                invisibleDataPointColor,
                invisibleDataPointColor
            )
        )
        // Only the first series in GraphData is drawn; with no series, only the two invisible
        // markers are plotted.
        val values = data.entries.firstOrNull() ?: emptyList()
        dataSets.add(createDataSet(values, dataSetColor, highLightedDataSetColor))
        dataSets.add(
            createDataSet(
                listOf(maxMarkerEntry),
                invisibleDataPointColor,
                invisibleDataPointColor
            )
        )
        val dataset = ScatterData(dataSets)
        dataset.setDrawValues(false)
        graphView.data = dataset
        val xAxis = graphView.xAxis
        xAxis.valueFormatter = TimeAxisValueFormatter(startTimeInMillis)
        // The title is recomputed on each touch event from the viewport at that moment.
        graphView.setOnTouchListener { v, event ->
            updateRangeLabel(startTimeInMillis, graphView, v, event)
        }
        val startX = graphView.lowestVisibleX
        val endX = graphView.highestVisibleX
        // The zoom factor is the visible width divided by 1440 minutes. For a 10080-minute range
        // that is 7, so one day fills the view.
        graphView.zoom((endX - startX) / 1440f, 1f, 0f, 0f)
        // Moves the view toward the end of the range, where today's readings are.
        graphView.moveViewToX(endX)
    }

    /**
     * Converts the visible minimum and maximum x values from minutes back to timestamps and shows
     * them as a date-hour range in the toolbar. Returning false lets the chart still handle the
     * drag or tap.
     */
    private fun updateRangeLabel(
        startTimeInMillis: Long,
        graphView: ScatterChart,
        view: View,
        event: MotionEvent
    ): Boolean {
        val startDateTimeMillis = ChartTimeFormats.addMinutes(startTimeInMillis, graphView.lowestVisibleX)
        val endDateTimeMillis = ChartTimeFormats.addMinutes(startTimeInMillis, graphView.highestVisibleX)
        val startDateFormat = ChartTimeFormats.dateHourFormat.format(Date(startDateTimeMillis))
        val endDateFormat = ChartTimeFormats.dateHourFormat.format(Date(endDateTimeMillis))
        binding.chartTitle.text = "%s - %s".format(startDateFormat, endDateFormat)
        // Allow default handling (scrolling, etc.)
        return false
    }

    private fun createDataSet(
        entries: List<Entry>,
        graphColor: Int,
        dataSetColor: Int
    ): ScatterDataSet {
        // The graphColor argument colors the points; the third argument colors the highlight lines
        // and the inside of each circle.
        val lineDataSet = ScatterDataSet(entries, "ScatterSet")
        lineDataSet.setDrawValues(false)
        lineDataSet.axisDependency = YAxis.AxisDependency.LEFT
        lineDataSet.setColor(graphColor)
        lineDataSet.setDrawHighlightIndicators(true)
        lineDataSet.setHighLightColor(dataSetColor)
        lineDataSet.setScatterShapeHoleColor(dataSetColor)
        lineDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE)
        return lineDataSet
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button closes the screen.
        if(item.itemId == android.R.id.home){
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, so data refreshes on return; the result
        // arrives through the flow collected in initObservers.
        viewModel.fetchRespiratoryRateGraphData()
    }

    /**
     * Formats an x value in minutes as a clock time relative to the start of the day. For example,
     * 90 becomes midnight plus 90 minutes, shown in hourFormat.
     */
    private class TimeAxisValueFormatter(private val timeInMillis: Long) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return ChartTimeFormats.hourFormat.format(Date(ChartTimeFormats.addMinutes(timeInMillis, value)))
        }
    }

    companion object {

        /**
         * Opens this screen from any Context.
         */
        fun start(context: Context) {
            val intent = Intent(context, RespiratoryRateMainActivity::class.java)
            context.startActivity(intent)
        }
    }
}
