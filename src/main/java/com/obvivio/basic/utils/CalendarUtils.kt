/*
 * Provides two date helpers. One turns an API date-time string into display text. The other lists
 * the seven storage-format date strings of the week that contains a given calendar.
 */
package com.obvivio.basic.utils

import app.calendar.formatCalendar
import app.calendar.parseApiDateTime
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

fun formatAppointmentDateTime(apiDateTime: String?): String {
    return try {
        // Null, blank or unparseable input gives an empty string. Any thrown error is reported to
        // CrashReporter and also gives an empty string.
        apiDateTime?.takeIf { it.isNotBlank() }?.let { dateTime ->
            val locale = Locale.getDefault()
            val timeZone = TimeZone.getDefault()
            // The time pattern, locale and zone all come from the device defaults and are passed
            // to formatCalendar together with the parsed calendar.
            val timeFormat = SimpleDateFormat("h:mm a", locale).apply {
                this.timeZone = timeZone
            }

            parseApiDateTime(dateTime, timeZone)
                ?.let { formatCalendar(it, timeZone, locale, timeFormat) }
                .orEmpty()
        } ?: ""
    } catch (e: Throwable) {
        CrashReporter.logException(e)
        ""
    }
}

fun getCurrentWeekDateStringList(startCalendar: Calendar = DateUtils.getCalendar()): List<String> {
    // The week starts on whichever day DateUtils treats as its beginning.
    val cal = DateUtils.getBeginningOfWeek(startCalendar)
    val dates = mutableListOf<String>()
    // Seven passes, each adding one day, give seven consecutive dates starting from the week's
    // first day.
    for(i in 0..6) {
        val date = ObvivioUtils.getStorageDateStringFromDate(cal)
        IxtevoLogger.d("dates-list", "Date :$date, index:$i")
        dates.add(date)
        cal.add(Calendar.DAY_OF_MONTH, 1)
    }
    return dates
}
