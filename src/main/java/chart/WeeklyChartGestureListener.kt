package chart

import android.content.Context
import android.view.MotionEvent
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.obvivio.base.utils.CleverTapUtils2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Gesture listener of a tracker's day-by-day bar chart (written from its callers): the chart's
 * bars are the last [graphDayCount] days, index 0 the oldest and the last index today; when the
 * user drags the chart, [daysText] shows the dates of the bars in view ("5 Mar - 11 Mar") and one
 * "<screenName>_graph_scroll" event is sent per drag.
 */
class WeeklyChartGestureListener(
    private val context: Context,
    private val chart: BarChart,
    private val daysText: TextView,
    private val graphDayCount: Int,
    private val screenName: String
) : OnChartGestureListener {

    private val dateFormat = SimpleDateFormat("d MMM", Locale.getDefault())

    private fun dayOf(index: Int): Calendar = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -(graphDayCount - 1) + index.coerceIn(0, graphDayCount - 1))
    }

    private fun updateDaysText() {
        val first = Math.round(chart.lowestVisibleX)
        val last = Math.round(chart.highestVisibleX)
        daysText.text = "${dateFormat.format(dayOf(first).time)} - ${dateFormat.format(dayOf(last).time)}"
    }

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}

    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG ||
            lastPerformedGesture == ChartTouchListener.ChartGesture.FLING
        ) {
            updateDaysText()
            CleverTapUtils2.sendEvent("${screenName}_graph_scroll")
        }
    }

    override fun onChartLongPressed(me: MotionEvent?) {}

    override fun onChartDoubleTapped(me: MotionEvent?) {}

    override fun onChartSingleTapped(me: MotionEvent?) {}

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        updateDaysText()
    }
}
