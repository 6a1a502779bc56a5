/*
 * Updates a date label while the user pans a bar chart, and sends a tracking event on the first
 * pan. Bar index i is taken as the day offset -(graphDayCount - 1) + i from the calendar
 * DateUtils2 returns. The label shows a seven-day range from the first visible bar, or a
 * latest-week label once the last bar is in view. Every other gesture callback is empty.
 */
package ui.chart.gesture

import android.content.Context
import android.view.MotionEvent
import android.widget.TextView
import app.healthconnect.ScrollGraphTracker
import com.obvivio.basic.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.obvivio.base.utils.DateUtils2
import java.util.Calendar

open class ChartDateLabelListener(
  private val context: Context,
  private val barChart: BarChart,
  private val dateLabel: TextView,
  private val graphDayCount: Int,
  private val eventName: String,
): OnChartGestureListener {

  /**
   * Makes the tracking event fire once for each listener instance.
   */
  private var eventLogged = false

  override fun onChartGestureStart(
    me: MotionEvent?,
    lastPerformedGesture: ChartTouchListener.ChartGesture?,
  ) {

  }

  override fun onChartFling(
    event1: MotionEvent?,
    event2: MotionEvent?,
    velocityX: Float,
    velocityY: Float,
  ) {

  }

  override fun onChartLongPressed(me: MotionEvent?) {

  }

  override fun onChartDoubleTapped(me: MotionEvent?) {

  }

  override fun onChartTranslate(event: MotionEvent?, dX: Float, dY: Float) {
    // For example, with graphDayCount 30 and lowestVisibleX 9.4, this gives 9 and then 10. The
    // first day is offset -19 and the last is offset -13. An index of 0 is not bumped and gives
    // offset -29.
    var lowestVisible = barChart.lowestVisibleX.toInt()
    if (lowestVisible >= 1)
      lowestVisible++

    if (barChart.highestVisibleX >= graphDayCount - 1) {
      dateLabel.text = context.getString(
        R.string.label_latest_week
      )
    } else {

      val visibleFirst = DateUtils2.getCalendar().apply {
        add(
          Calendar.DAY_OF_MONTH,
          -(graphDayCount - 1) + lowestVisible
        )
      }

      // The end is always six days after the start, whatever width is actually visible.
      val visibleLast = DateUtils2.getCalendar().apply {
        add(
          Calendar.DAY_OF_MONTH,
          -(graphDayCount - 1) + lowestVisible + 6
        )
      }

      dateLabel.text = context.getString(
        R.string.date_range_format,
        DateUtils2.getDateMonthString(visibleFirst),
        DateUtils2.getDateMonthString(visibleLast)
      )
    }

    // This runs on the first translate in either branch.
    if(!eventLogged) {
      eventLogged = true
      ScrollGraphTracker.trackScrollGraphEvent(eventName)
    }
  }

  override fun onChartGestureEnd(
    me: MotionEvent?,
    lastPerformedGesture: ChartTouchListener.ChartGesture?,
  ) {

  }

  override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {

  }

  override fun onChartSingleTapped(me: MotionEvent?) {

  }
}
