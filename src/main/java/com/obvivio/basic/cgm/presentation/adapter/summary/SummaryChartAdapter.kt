/*
 * Shows at most one line chart of a summary's glucose readings, and lets callers attach drawables
 * to the plotted points. setSummary stores the GraphInfo and triggers a rebind. onCreateViewHolder
 * configures the chart once and keeps that holder in activeViewHolder, which is the only holder
 * setIcons reaches. bindData sorts the readings by timestamp and turns each timestamp into minutes
 * after a start time, which becomes the point's x value. It also gives the renderer the activity
 * start and end as minute offsets, and installs a formatter that turns x values back into clock
 * times.
 */
package com.obvivio.basic.cgm.presentation.adapter.summary

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.obvivio.basic.R.color as ColorRes
import com.obvivio.basic.R.dimen as DimenRes
import com.obvivio.basic.cgm.domain.CGMRepository
import com.obvivio.basic.cgm.domain.CGMUtils
import com.obvivio.basic.cgm.domain.tracking.model.CGMTagSummaryData
import com.obvivio.basic.databinding.ItemSummaryChartBinding
import com.obvivio.cgm.chart.MyDetailedLineChartRenderer
import com.obvivio.cgm.utils.AlgorithmUtil
import org.koin.java.KoinJavaComponent
import java.util.Date
import java.util.concurrent.TimeUnit

@SuppressLint("NotifyDataSetChanged")
class SummaryChartAdapter : RecyclerView.Adapter<SummaryChartAdapter.SummaryChartViewHolder>() {

    private val repository: CGMRepository by KoinJavaComponent.inject(CGMRepository::class.java)
    private var summary: CGMTagSummaryData.GraphInfo? = null
    private var activeViewHolder: SummaryChartViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryChartViewHolder {
        val binding =
            ItemSummaryChartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SummaryChartViewHolder(binding).also {
            // Only the most recently created holder is remembered, so setIcons affects that chart
            // alone.
            activeViewHolder = it
            it.setupChart()
        }
    }

    // A single chart item is shown only while there are glucose values to plot
    override fun getItemCount(): Int {
        return if (summary?.glucoseValues.isNullOrEmpty()) 0 else 1
    }

    override fun onBindViewHolder(holder: SummaryChartViewHolder, position: Int) {
        holder.bindData()
    }

    fun setSummary(data: CGMTagSummaryData.GraphInfo?) {
        summary = data
        // Clearing the holder reference on null makes later setIcons calls do nothing until a new
        // holder is created.
        if (data == null) {
            activeViewHolder = null
        }
        notifyDataSetChanged()
    }

    fun setIcons(data: Map<Float, Drawable>) {
        activeViewHolder?.applyIcons(data)
    }

    inner class SummaryChartViewHolder(val binding: ItemSummaryChartBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun applyIcons(data: Map<Float, Drawable>) {
            val chart = binding.chartView
            if (chart.y()) return

            val dataSets = chart.data.i()

            for (dataSet in dataSets) {
                for (i in 0 until dataSet.Q0()) {
                    val entry = dataSet.h(i)
                    // Each entry of every data set receives the drawable mapped to entry.g(), or
                    // null when the map has no such key, so points without a match lose any
                    // earlier icon.
                    entry.e(data[entry.g()])
                }
            }

            chart.invalidate()
        }

        fun setupChart() {
            val chart = binding.chartView

            chart.xAxis.apply {
                setPosition(XAxis.XAxisPosition.BOTTOM)
                S(true)
                R(15f)
                W(24f)
                V(6f)
                N(false)
                O(false)
                M(false)
                Q(true)
            }

            chart.axisLeft.apply {
                setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
                chart.xAxis.S(true)
                R(20f)
                j(16f)
                N(false)
                O(false)
                M(false)
            }
            chart.b0(0f, 50f, 0f, chart.resources.getDimensionPixelSize(DimenRes.chart_bottom_offset).toFloat())
            chart.legend.g(false)
            chart.description.g(false)
            chart.g(500)
            chart.axisRight.g(false)
            chart.setScaleYEnabled(false)
            chart.setScaleXEnabled(false)
            chart.setHighlightPerDragEnabled(false)
            chart.setAutoScaleMinMaxEnabled(true)

            val color = ContextCompat.getColor(chart.context, ColorRes.chart_color)
            // The repository's chart config is passed to the renderer in its markerView argument,
            // and bindData applies the same config again on every bind.
            val markerView = repository.getChartConfig()
            chart.renderer = MyDetailedLineChartRenderer(
                color,
                markerView,
                chart,
                chart.animator,
                chart.viewPortHandler
            )
        }

        fun bindData() {
            val chart = binding.chartView
            // The cast relies on setupChart having installed this renderer, which
            // onCreateViewHolder does before any bind.
            val renderer = chart.renderer as MyDetailedLineChartRenderer
            val sortedGlucoseValues =
                getGlucoseValues().sortedBy { glucoseValue -> glucoseValue.cgmLogTimestamp }
            // The origin is the first reading in the list as given, not the sorted copy. An empty
            // list would give -1L, but getItemCount keeps the item from existing in that case.
            val startDate = getGlucoseValues().getOrNull(0)?.cgmLogTimestamp ?: -1L
            // Activity bounds become minute offsets from the origin. For example, an end 45
            // minutes after the first reading gives 45f. A missing timestamp falls back to 0L,
            // giving a large negative offset.
            renderer.setEndX(
                toMinutesSince(
                    startDate = startDate,
                    date = getEndTime()
                )
            )
            renderer.setStartX(
                toMinutesSince(
                    startDate = startDate,
                    date = getStartTime()
                )
            )
            // The formatter uses the same origin as the entries, so each axis label reverses
            // toMinutesSince back to a wall-clock time.
            chart.xAxis.setValueFormatter(TimeAxisFormatter(startDate))
            chart.data = buildLineData(startDate = startDate, sortedGlucoseValues)
            val leftAxis = chart.axisLeft
            leftAxis.J()
            leftAxis.Q(true)
            CGMUtils.applyChartConfig(
                chart,
                repository.getChartConfig()
            )
        }

        // X values on the chart are minutes elapsed since startDate
        private fun toMinutesSince(startDate: Long, date: Long): Float {
            // The millisecond difference is divided by 60000. For example, 90000 ms gives 1.5f,
            // and times before startDate give negative values.
            return (date - startDate).toFloat() / TimeUnit.MINUTES.toMillis(1)
        }

        private fun buildLineData(
            startDate: Long,
            glucoseValues: List<CGMTagSummaryData.GlucoseValue>
        ): LineData {
            val lineDataSet = createDataSet()
            for (glucoseValue in glucoseValues) {
                // Entries are added in timestamp order. Each one's x is minutes since startDate
                // and its y is rawGlucoseValue.
                lineDataSet.d1(
                    Entry(
                        toMinutesSince(
                            startDate = startDate,
                            date = glucoseValue.cgmLogTimestamp
                        ),
                        glucoseValue.rawGlucoseValue
                    )
                )
            }
            return LineData(listOf(lineDataSet))
        }

        private fun createDataSet(): LineDataSet {
            return LineDataSet(arrayListOf<Entry>(), "").apply {
                setAxisDependency(YAxis.AxisDependency.LEFT)
                v(false)
                x1(6f)
                w1(3f)
                r1(3f)
                y1(0.1f)
                A1(false)
                m1(true)
                n(12f)
                c1(Color.DKGRAY)
                // Horizontal bezier mode draws a smoothed curve between consecutive points instead
                // of straight segments.
                setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            }
        }
    }

    private fun getStartTime(): Long {
        // A missing summary or missing timestamp yields 0L.
        return summary?.activityStartTimestamp ?: 0L
    }

    private fun getEndTime(): Long {
        return summary?.activityEndTimestamp ?: 0L
    }

    private fun getGlucoseValues(): List<CGMTagSummaryData.GlucoseValue> {
        // A missing summary or missing list yields an empty list, which also makes getItemCount
        // return 0.
        return summary?.glucoseValues ?: emptyList()
    }

    class TimeAxisFormatter(private val startDate: Long) : IndexAxisValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return AlgorithmUtil.timeFormat.format(
                Date(
                    toTimeMillis(
                        startDate = startDate,
                        value = value
                    )
                )
            )
        }

        fun toTimeMillis(startDate: Long, value: Float): Long {
            // This inverts toMinutesSince. For example, 1.5f adds 90000 ms, and any fraction of a
            // millisecond is truncated by toLong.
            return startDate + (value * TimeUnit.MINUTES.toMillis(1)).toLong()
        }
    }
}
