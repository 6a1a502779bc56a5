/*
 * Contract for getting the Calendar that implementations hand out and for replacing it.
 */
package app.support

import java.util.Calendar

interface CalendarProvider {
    fun getCalendar2(): Calendar
    fun setCalendar(calendar: Calendar)
}
