package ralritix

import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Class responsible for formatting call slot information such as time, date, or date-time
 * according to specific formats or patterns.
 */
object CallSlotFormatter {

    /**
     * Format the weekday and date of the provided BookableSlot.
     *
     * @param slot the BookableSlot whose start date to be formatted
     * @return formatted weekday and date
     */
    @JvmStatic
    fun formatWeekdayDate(slot: BookableSlot): String {
        // A null start date yields an empty string; formatter exceptions are logged, not thrown.
        return try {
            slot.getStartDate()?.let { DateUtils2.getWeekdayDateFormat(it) } ?: ""
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Format the time of the provided BookableSlot.
     *
     * @param slot the BookableSlot whose start time is to be formatted
     * @return formatted time in the format "hh:mm a", e.g. "07:00 AM"
     */
    @JvmStatic
    fun formatTime(slot: BookableSlot): String {
        return try {
            val slotDate = slot.getStartDate()
            // A new formatter is made per call because SimpleDateFormat is not thread-safe; "hh"
            // is the 12-hour clock, so 19:00 prints as "07:00 PM".
            val formatter = SimpleDateFormat("hh:mm a", Locale.getDefault())
            slotDate?.let { formatter.format(it) } ?: ""
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Format the weekday of the provided BookableSlot.
     *
     * @param slot the BookableSlot whose start date is to be formatted
     * @return formatted weekday
     */
    @JvmStatic
    fun formatWeekday(slot: BookableSlot): String {
        return try {
            (slot.getStartDate()?.let { DateUtils2.getWeekdayFormatter().format(it) }) ?: ""
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ""
        }
    }

    /**
     * Parse the start date from the startTime string present in the BookableSlot
     *
     * @param slot the BookableSlot whose start time is used to parse the start date
     * @return parsed start date as a Date object
     */
    @JvmStatic
    fun parseStartDate(slot: BookableSlot): Date? {
        return try {
            // "Z" expects an RFC 822 offset such as "+0530", so "2024-01-05 07:00:00+0530" parses
            // but an ISO "Z" or "+05:30" suffix does not.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.getDefault())
            // A null startTime is parsed as "", which throws ParseException and returns null.
            inputFormat.parse(slot.getStartTime() ?: "")
        } catch (e: ParseException) {
            // Only ParseException is caught; other exceptions from parse propagate to the caller.
            CrashReporter.logException(e)
            null
        }
    }
}
