package glucoserange

import com.obvivio.base.utils.DateUtils2
import java.util.Calendar

/**
 * The time window, in epoch milliseconds, whose glucose readings the tracker shows for a day.
 */
object GlucoseTimeRange {

    /**
     * From the start of the selected day to its end; for today the window ends at the latest
     * reading instead of at midnight, when a reading of today is known.
     */
    @JvmStatic
    fun getRange(selectedDay: Calendar, today: Calendar, lastReadingTime: Long): Pair<Long, Long> {
        val date = selectedDay.time
        val start = DateUtils2.getStartOfDay(date).time
        val end = if (DateUtils2.areSameDays(selectedDay, today) && lastReadingTime > start) {
            lastReadingTime
        } else {
            DateUtils2.getEndOfDay(date).time
        }
        return Pair(start, end)
    }
}
