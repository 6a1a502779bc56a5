/*
 * Converts a LocalDate to a Calendar holding that day's start in the given zone.
 */
package analytics2

import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

fun LocalDate.toCalendar(zoneId: ZoneId = ZoneId.systemDefault()): Calendar {
    val instant = atStartOfDay(zoneId).toInstant()
    return Calendar.getInstance().apply { time = Date.from(instant) }
}
