/*
 * Shows a line chart of one measure's history, chosen by the id, name and unit that create packs
 * into the fragment arguments and readArguments copies into fields. setupViews hands the id to the
 * view model, styles the chart once and observes chart state: success draws the data, error hides
 * the chart and shows the title text instead. Any CountedState event on the EventBus asks the view
 * model to reload, which feeds the same observer. renderGraphData either swaps values into the
 * existing data set or builds the first one, then installs the tap marker and date axis labels and
 * posts a deferred redraw.
 */
package com.obvivio.basic.renmenex.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.runSafely
import com.obvivio.basic.R
import databinding.LineChartBinding
import support.compose.CountedState
import chart.ChartData2 as ChartData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.core.resource.Resource

class RenmeNexGraphFragment : BaseBindingFragment<LineChartBinding>() {
    private val viewModel: RenmeNexChartViewModel by viewModels()
    /**
     * These three hold the arguments once readArguments runs; the strings start empty so they are
     * never null.
     */
    private var measureName = ""
    private var measureId: Long? = null
    private var measureUnit: String = ""

    override fun readArguments(extras: Bundle) =
        extras.run {
            // Bundle.getLong returns 0L when the key is absent, so after this line the id is a
            // number, not null.
            measureId = extras.getLong(MEASURE_ID)
            // getString with a default also returns "" when create stored a null name or unit.
            measureName = extras.getString(MEASURE_NAME, "")
            measureUnit = extras.getString(MEASURE_UNIT, "")
        }

    companion object {
        private const val MEASURE_ID = "measure_id"
        private const val MEASURE_NAME = "measure_name"
        private const val MEASURE_UNIT = "measure_unit"

        /**
         * Name and unit may be null here; readArguments turns them into empty strings.
         */
        fun create(
            id: Long,
            name: String?,
            unit: String?,
        ): Fragment = RenmeNexGraphFragment().apply {
            val args = Bundle()
            args.putString(MEASURE_NAME, name)
            args.putString(MEASURE_UNIT, unit)
            args.putLong(MEASURE_ID, id)

            arguments = args
        }
    }

    override fun setupViews() {
        // The whole view setup, including the observer, is skipped while no id has been read.
        measureId?.let {
            // The id is set before observing, so the first state delivered belongs to this
            // measure.
            viewModel.setSelectedId(it)

            binding.graphRenmeNex.also { chart ->
                chart.visibility = View.VISIBLE
                // The title text stays hidden while the chart is shown and only appears on the
                // error branch below.
                binding.titleText?.visibility = View.GONE
                binding.titleText.text = getString(R.string.health_log_graph_message, measureName)
                binding.valueText.text = measureName
                chart.apply {
                    setDragEnabled(true)
                    setDrawGridBackground(false)
                    // Extra bottom space leaves room for the x-axis labels drawn at the bottom.
                    extraBottomOffset = 20f
                    setHighlightPerTapEnabled(true)
                    legend.isEnabled = false
                    description.isEnabled = false

                    xAxis.also { axis ->
                        axis.granularity = 1f
                        axis.position = XAxis.XAxisPosition.BOTTOM
                        axis.setDrawGridLines(false)
                        axis.textColor = (ContextCompat.getColor(requireContext(), R.color.gray60))
                    }

                    axisLeft.also { axis ->
                        axis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                        axis.setDrawGridLines(true)
                        axis.setDrawAxisLine(false)
                        axis.setDrawLabels(true)
                    }

                    axisRight.isEnabled = false
                }

                viewModel
                    .observeChart()
                    .observe(viewLifecycleOwner) { state ->
                        when (state.status) {
                            "success" -> {
                                val data = state.data
                                // A success state without data draws nothing and keeps the
                                // previous chart.
                                if (data != null) {
                                    renderGraphData(data)
                                }
                            }

                            "error" -> {
                                binding.titleText?.visibility = View.VISIBLE
                                chart.visibility = View.GONE
                            }

                            "loading" -> {}

                            else -> {
                            }
                        }
                    }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = LineChartBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration lasts from onCreate to onDestroy, longer than the view, so events can
        // arrive while no binding exists.
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: CountedState) {
        runIfBound {
            viewModel.loadChart()
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)

        super.onDestroy()
    }

    private fun renderGraphData(logGraphData: ChartData) {
        // Both lists are needed, entries for the line and entryMap for the marker and axis labels,
        // so either one null leaves the chart as it was.
        if (logGraphData.entries == null || logGraphData.entryMap == null) {
            return
        }

        val lineColor = ContextCompat.getColor(requireContext(), R.color.health_log_graph_line)

        binding.graphRenmeNex.also { chart ->
            chart.visibility = View.VISIBLE
            binding.titleText?.visibility = View.GONE

            val existingData = chart.data

            // Reuse the existing data set and swap only its values, so the line styling set up on
            // first render stays in place; the marker is rebuilt with the latest grayEntries.
            if (existingData != null && existingData.getDataSetCount() > 0) {
                // The cast holds because the branch below only ever adds one LineDataSet at index
                // 0.
                val existingSet = existingData.getDataSetByIndex(0) as LineDataSet
                existingSet.setValues(logGraphData.entries)
                val marker = EntryMarkerView(requireContext(), measureUnit, logGraphData.entryMap)
                chart.marker = marker
                marker.chartView = chart
                // The data is notified first so its min and max are recomputed before the chart
                // recalculates its axes and redraws.
                existingData.notifyDataChanged()
                chart.notifyDataSetChanged()
                chart.invalidate()
            } else {
                // The label is never shown because the legend is disabled in setupViews.
                val dataSet = LineDataSet(logGraphData.entries, "LineSet")
                dataSet.apply {
                    setAxisDependency(YAxis.AxisDependency.LEFT)
                    setLineWidth(2f)
                    setColor(lineColor)
                    setFillColor(lineColor)
                    setDrawCircleHole(false)
                    setCircleColor(lineColor)
                    setDrawFilled(true)
                }

                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(dataSet)

                val data = LineData(dataSets)
                // Per-point value labels are hidden; values appear through the marker on tap.
                data.setDrawValues(false)
                chart.data = data

                val marker = EntryMarkerView(requireContext(), measureUnit, logGraphData.entryMap)
                chart.marker = marker
                marker.chartView = chart
            }

            logGraphData.entryMap?.let {
                // The formatter is replaced on every render so x labels follow the latest
                // entryMap.
                chart.xAxis.valueFormatter = DateAxisFormatter(it)
            }

            // Posting defers the refresh until the view's queued work, such as layout, has run;
            // any exception from it is dropped.
            chart.post {
                try {
                    scheduleChartRefresh()
                } catch (e: Exception) {
                    // Refresh failures are ignored
                }
            }
        }
    }

    private fun scheduleChartRefresh() {
        // The refresh runs through runIfBound, since the posted call may run after the view is
        // gone.
        runIfBound {
            runSafely {
                refreshChartView()
            }
        }
    }

    private fun refreshChartView() {
        binding.graphRenmeNex.also { chart ->
            chart.viewPortHandler?.l()
            // The chart is notified again and redrawn so axes and viewport match the data set just
            // assigned.
            chart.notifyDataSetChanged()
            chart.invalidate()
        }
    }
}
