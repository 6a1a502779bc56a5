package sleep.track.ui

import com.github.mikephil.charting.formatter.ValueFormatter
import com.obvivio.base.utils.DateUtils2
import java.util.Calendar

class DayOfWeekAxisFormatter(
    private val graphDayCount: Int,
) : ValueFormatter() {
    /**
     * For example, with graphDayCount 7, value 0 is six days ago and value 6 is today.
     */
    override fun getFormattedValue(value: Float): String {
        val calendar = DateUtils2.getCalendar()
        val dayDelta = value.toInt()

        // Go back from current date to first date of graph
        calendar.add(Calendar.DAY_OF_MONTH, -(graphDayCount - 1))

        // Adjust the date according to index position
        calendar.add(Calendar.DAY_OF_MONTH, dayDelta)

        // The " / " separator is what TwoLineXAxisRenderer splits on.
        return "${DateUtils2.getDayofTheWeek(calendar)} / ${calendar.get(Calendar.DAY_OF_MONTH)}"
    }
}
