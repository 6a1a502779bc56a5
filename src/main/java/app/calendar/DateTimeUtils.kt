package app.calendar

import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Splits a timestamp into date text, time text and a bracketed time zone label.
 */
fun buildDateParts(
    timestamp: Long,
    timeZone: TimeZone,
    locale: Locale,
    timeFormatter: SimpleDateFormat
): Triple<String, String, String> {
    return try {
        val calendar = DateUtils2.getCalendar(timestamp)
        val dateText = DateUtils2.getDateTextInMonthFormat(calendar)
        val timeText = timeFormatter.format(calendar.time).orEmpty()
        val timeZoneName = getTimeZoneName(timeZone, locale, calendar.time).orEmpty()
        // The zone name is wrapped in brackets here, so formatTriple appends the label unchanged;
        // an unknown zone gives "()".
        Triple(dateText, timeText, "($timeZoneName)")
    } catch (e: Exception) {
        CrashReporter.logException(e)
        // On failure all three parts are empty, so formatTriple yields only the spaced connector.
        Triple("", "", "")
    }
}

/**
 * Parses an API date-time string; returns null when it is blank or cannot be parsed.
 */
fun parseApiDateTime(
    apiDateTime: String,
    timeZone: TimeZone
): Calendar? {
    return try {
        // The blank check returns before parsing, so blank input gives null without being reported
        // as an exception.
        if (apiDateTime.isBlank()) {
            return null
        }
        DateUtils2.getCalendarFromDateTimeString(
            apiDateTime,
            "yyyy-MM-dd'T'HH:mm:ssZ",
            timeZone
        )
    } catch (e: Exception) {
        CrashReporter.logException(e)
        null
    }
}

/**
 * Formats a timestamp into a UI-friendly representation using the provided
 * formatter, built from the parts returned by `buildDateParts`.
 */
fun formatTimestamp(
    timestamp: Long,
    timeZone: TimeZone,
    locale: Locale,
    timeFormatter: SimpleDateFormat
): String {
    return try {
        val parts = buildDateParts(timestamp, timeZone, locale, timeFormatter)
        formatTriple(parts)
    } catch (e: Exception) {
        CrashReporter.logException(e)
        ""
    }
}

fun formatCalendar(
    calendar: Calendar,
    timeZone: TimeZone,
    locale: Locale,
    timeFormatter: SimpleDateFormat
): String {
    return try {
        val dateText = DateUtils2.getDateTextInMonthFormat(calendar)
        val timeText = timeFormatter.format(calendar.time)
        val inLabel = BaseApplication.getAppComponent().getString(R.string.dateTimeConnector)
        "$dateText $inLabel $timeText (${getTimeZoneName(timeZone, locale, calendar.time)})"
    } catch (e: Exception) {
        CrashReporter.logException(e)
        ""
    }
}

/**
 * Joins formatted slot data with the date-time connector string. Each slot string is
 * composed of `(dateText, timeText, tzLabel)`.
 */
fun formatTriple(triple: Triple<String, String, String>): String {
    val (dateText, timeText, tzLabel) = triple
    val inLabel = BaseApplication.getAppComponent().getString(R.string.dateTimeConnector)
    // Example: "12 Mar", "10:30 AM", "(IST)" join as "12 Mar <connector> 10:30 AM (IST)".
    return "$dateText $inLabel $timeText $tzLabel"
}

/**
 * Returns the short display name of the time zone as it applies on [date] (now by default), or
 * null if it cannot be determined.
 */
fun getTimeZoneName(timeZone: TimeZone, locale: Locale, date: Date = Date()): String? {
    return try {
        timeZone.getDisplayName(timeZone.inDaylightTime(date), TimeZone.SHORT, locale)
    } catch (e: Throwable) {
        CrashReporter.logException(e)
        null
    }
}
