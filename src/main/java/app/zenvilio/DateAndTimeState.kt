/*
 * Holds a date and a time as display strings, plus a Long value.
 */
package app.zenvilio

class DateAndTimeState(
    val displayDate: String,
    val displayTime: String,
    val dateTime: Long
)
