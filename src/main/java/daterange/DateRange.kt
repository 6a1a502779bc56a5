package daterange

import java.util.Calendar

/**
 * The calendar days from one date to another.
 */
object DateRange {

    /**
     * One Calendar per day, starting at start and stepping a day at a time while not after end,
     * so both ends are included (start at midnight eight days ago and end now give nine days).
     * Each entry is its own copy with start's time of day.
     */
    @JvmStatic
    fun between(start: Calendar, end: Calendar): List<Calendar> {
        val dates = ArrayList<Calendar>()
        val day = start.clone() as Calendar
        while (!day.after(end)) {
            dates.add(day.clone() as Calendar)
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        return dates
    }
}
