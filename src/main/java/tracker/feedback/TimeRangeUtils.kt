package tracker.feedback

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Durations and calendar ranges of sleep-like spans (from a start time to an end time). */
object TimeRangeUtils {

    private const val MINUTES_PER_DAY = 24 * 60

    /**
     * The hours and minutes from [startMinutes] to [endMinutes], both minutes of the day; an end
     * before the start falls on the next day (23:30 to 07:00 is 7 h 30 min).
     */
    @JvmStatic
    fun getDurationBetweenMinutes(startMinutes: Int, endMinutes: Int): Pair<Int, Int> {
        val total = ((endMinutes - startMinutes) % MINUTES_PER_DAY + MINUTES_PER_DAY) % MINUTES_PER_DAY
        return Pair(total / 60, total % 60)
    }

    /** The hours and minutes from [start] to [end]; null when the end is before the start. */
    @JvmStatic
    fun getDurationBetweenDates(start: Date, end: Date): Pair<Int, Int>? {
        val millis = end.time - start.time
        if (millis < 0) return null
        val totalMinutes = TimeUnit.MILLISECONDS.toMinutes(millis).toInt()
        return Pair(totalMinutes / 60, totalMinutes % 60)
    }

    /**
     * The span from [startMinutes] on [startDate] to [endMinutes] on [endDate] (minutes of the
     * day), in [timeZone]; seconds and milliseconds are zero.
     */
    @JvmStatic
    fun getCalendarRange(
        startMinutes: Int,
        endMinutes: Int,
        startDate: Calendar,
        endDate: Calendar,
        timeZone: TimeZone = TimeZone.getDefault(),
    ): Pair<Calendar, Calendar> = Pair(atMinutes(startDate, startMinutes, timeZone), atMinutes(endDate, endMinutes, timeZone))

    private fun atMinutes(date: Calendar, minutes: Int, timeZone: TimeZone): Calendar =
        Calendar.getInstance(timeZone).apply {
            clear()
            set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
            set(Calendar.HOUR_OF_DAY, minutes / 60)
            set(Calendar.MINUTE, minutes % 60)
        }
}
