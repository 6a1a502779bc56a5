package com.obvivio.base.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Calendars built from the "yyyy-MM-dd" date strings that plans and logs are keyed by. */
object CalendarUtils {

    private const val DATE_FORMAT = "yyyy-MM-dd"

    /** The date in the device's time zone, at its start; null when the string is not a date. */
    @JvmStatic
    fun getCalendarInLocalTime(dateString: String?): Calendar? {
        if (dateString.isNullOrBlank()) return null
        return try {
            val date = SimpleDateFormat(DATE_FORMAT, Locale.US).parse(dateString) ?: return null
            Calendar.getInstance().apply { time = date }
        } catch (e: ParseException) {
            null
        }
    }
}
