/*
 * Null-tolerant date helpers: isAfter ranks a null receiver below everything and any date above
 * null, and maxDate, minDate and minOfDates build on it; durations are absolute millisecond gaps.
 */
package app.util.date

import io.getstream.chat.android.models.TimeDuration
import java.util.Date
import kotlin.math.abs

fun Date?.isAfter(that: Date?): Boolean {
    if (this == null) return false
    that ?: return true
    return this.after(that)
}

fun Date.durationFromTime(otherTime: Long): TimeDuration {
    return TimeDuration.millis(abs(time - otherTime))
}

fun Date.durationBetween(that: Date): TimeDuration {
    return TimeDuration.millis(abs(time - that.time))
}

fun maxDate(dateA: Date?, dateB: Date?): Date? {
    return if (dateA.isAfter(dateB)) dateA else dateB
}

fun minDate(dateA: Date?, dateB: Date?): Date? {
    // Equal dates or a null dateA return dateA, while minDate(a, null) returns null.
    return if (dateA.isAfter(dateB)) dateB else dateA
}

fun minOfDates(vararg dates: Date): Date? {
    if (dates.isEmpty()) return null
    var minDate: Date? = dates[0]
    // With one date, 1..0 is empty and dates[0] is returned.
    for (index in 1..dates.lastIndex) {
        minDate = minDate(minDate, dates[index])
    }
    return minDate
}
