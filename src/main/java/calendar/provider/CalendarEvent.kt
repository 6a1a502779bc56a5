/*
 * Carries one calendar event's fields to the calendar provider helpers.
 */
package calendar.provider

import java.util.TimeZone

data class CalendarEvent(
    val title: String,
    val description: String?,
    val timeZone: TimeZone,
    val alarm: Boolean,
    val startTime: Long,
    val endTime: Long
) {
    /**
     * Overridden only to print the name Event rather than CalendarEvent, with every field in
     * declaration order.
     */
    override fun toString(): String {
        return "Event(" +
                "title=$title, " +
                "description=$description, " +
                "timeZone=$timeZone, " +
                "alarm=$alarm, " +
                "startTime=$startTime, " +
                "endTime=$endTime)"
    }
}
