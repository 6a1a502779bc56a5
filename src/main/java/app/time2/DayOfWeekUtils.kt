/*
 * Converts between DayOfWeek and ISO numbers 1 (Monday) to 7 (Sunday); out-of-range input throws
 * IllegalArgumentException.
 */
package app.time2

import java.time.DayOfWeek

object DayOfWeekUtils {
    @JvmStatic
    fun fromIsoDayNumber(isoDayNumber: Int): DayOfWeek {
        require(isoDayNumber in 1..7) {
            "Expected ISO day-of-week number in 1..7, got $isoDayNumber"
        }
        return DayOfWeek.entries[isoDayNumber - 1]
    }

    @JvmStatic
    fun DayOfWeek.toIsoDayNumber(): Int = ordinal + 1
}
