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
import com.obvivio.basic.R.color as ColorRes
import touch.ChartTouchBlocker

/**
 * Built once per view holder, so chart setup here is not repeated on every bind.
 */
@SuppressLint("ClickableViewAccessibility")
class SleepGraphViewHolder(
    val binding: ChartPanelBinding,
    graphDayCount: Int
) : RecyclerView.ViewHolder(binding.root) {

    val chart: BarChart = binding.bcNorleFenAnalysis
    private val daysText: TextView = binding.tvNorleFenAnalysisDays

    init {
        chart.apply {
            setDragEnabled(true)
            // Scaling, pinch zoom and double-tap zoom are all off, leaving horizontal drag as the
            // only way to move through days.
            setScaleEnabled(false)
            setDrawGridBackground(false)
            setPinchZoom(false)
            setExtraBottomOffset(20f)
            setDoubleTapToZoomEnabled(false)
            description.g(false)
            setHighlightPerTapEnabled(false)
            legend.g(false)
            // ChartTouchBlocker handles raw touches, which is why the accessibility click lint
            // check is suppressed above.
            setOnTouchListener(ChartTouchBlocker())
        }

        // The x-axis formatter and the gesture listener below both take graphDayCount, so their
        // labels must match the adapter's bar count.
        val sleepGraphXAxisFormatter = ApplyAndPair(graphDayCount)
        val xAxis = chart.xAxis
        xAxis.apply {
            d0(XAxis.XAxisPosition.BOTTOM)
            O(false)
            h(ContextCompat.getColor(chart.context, ColorRes.m))
            R(1f)
            Y(sleepGraphXAxisFormatter)
        }
        chart.axisLeft.apply {
            o0(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            N(false)
            P(false)
            O(false)
        }
        chart.axisRight.g(false)

        // The renderer uses the left-axis transformer, since bars and the goal line are plotted
        // against the left axis only.
        chart.setXAxisRenderer(
            SleepXAxisRenderer(
                chart.viewPortHandler,
                chart.xAxis,
                chart.d(YAxis.AxisDependency.LEFT)
            )
        )

        val context = itemView.context
        // Updates daysText from chart gestures so the shown date range follows the dragged window.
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
