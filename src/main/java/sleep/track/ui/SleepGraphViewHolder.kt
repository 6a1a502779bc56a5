/*
 * Sets up the bar chart and its gesture handling once per inflated panel, so SleepGraphAdapter
 * only supplies data and the y-axis range on each bind. Dragging stays on, while scaling, zooming
 * and tap highlighting are turned off. The left axis is hidden but still carries the goal line
 * that the adapter adds.
 */
package sleep.track.ui

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChartPanelBinding
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import ui.chart.gesture.ChartDateLabelListener
import com.obvivio.basic.R
import touch.ChartTouchBlocker

/**
 * Suppresses the lint check raised by attaching a touch listener to the chart in init.
 */
@SuppressLint("ClickableViewAccessibility")
class SleepGraphViewHolder(
    val binding: ChartPanelBinding,
    graphDayCount: Int
) : RecyclerView.ViewHolder(binding.root) {

    val chart: BarChart = binding.chart
    private val daysText: TextView = binding.statLabelOne

    init {
        chart.apply {
            setDragEnabled(true)
            setScaleEnabled(false)
            setDrawGridBackground(false)
            setPinchZoom(false)
            setExtraBottomOffset(20f)
            setDoubleTapToZoomEnabled(false)
            description.isEnabled = false
            setHighlightPerTapEnabled(false)
            legend.isEnabled = false
            setOnTouchListener(ChartTouchBlocker())
        }

        // graphDayCount is the same value the adapter uses to pad the bars, and it is shared here
        // by the x-axis formatter and the gesture listener.
        val sleepGraphXAxisFormatter = DayOfWeekAxisFormatter(graphDayCount)
        val xAxis = chart.xAxis
        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            textColor = ContextCompat.getColor(chart.context, R.color.m)
            // Granularity 1 keeps one label per whole x index, matching the integer x values of
            // the bars.
            granularity = 1f
            valueFormatter = sleepGraphXAxisFormatter
        }
        chart.axisLeft.apply {
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            // Labels, axis line and grid are hidden, but this axis still holds the limit line and
            // the minimum and maximum set during binding.
            setDrawLabels(false)
            setDrawAxisLine(false)
            setDrawGridLines(false)
        }
        chart.axisRight.isEnabled = false

        // The renderer gets the left-axis transformer, the axis that both the bars and the goal
        // line are plotted against.
        chart.setXAxisRenderer(
            TwoLineXAxisRenderer(
                chart.viewPortHandler,
                chart.xAxis,
                chart.getTransformer(YAxis.AxisDependency.LEFT)
            )
        )

        val context = itemView.context
        // The listener receives statLabelOne, the chart and graphDayCount, so it handles the days
        // label; the adapter never writes to that view.
        chart.setOnChartGestureListener(
            ChartDateLabelListener(
                context,
                chart,
                daysText,
                graphDayCount,
                "sleep_track"
            )
        )
    }
}
