/*
 * Gson model of one bookable start time and the slot ids behind it, with flags for selection and
 * highlight. Every getter reparses the timestamp through parseStartTime and turns it into an hour
 * or display text. The text getters fall back to an empty string when the time is absent or
 * unparseable, or when formatting throws, so they return text instead of an exception.
 */
package com.obvivio.cyronor.domain.model

import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class SlotSchedule(
    @SerializedName("start_time")
    val startTime: String?,
    @SerializedName("slot_ids")
    val ids: List<Long>?,
) {
    /**
     * Body properties, so they stay out of equals, hashCode and copy.
     */
    var selected: Boolean = false

    var highlighted: Boolean = false

    /**
     * Expects a date, a time and a numeric zone offset such as +0530; a null time is parsed as an
     * empty string, which fails and is logged.
     */
    fun parseStartTime(): Date? = try {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.getDefault()).parse(startTime ?: "")
    } catch (e: ParseException) {
        CrashReporter.logException(e)
        null
    }

    val startHour: Int? get() = try {
        parseStartTime()?.let {
            val calendar = Calendar.getInstance()
            calendar.time = it
            calendar.get(Calendar.HOUR_OF_DAY)
        }
    } catch (e: ParseException) {
        CrashReporter.logException(e)
        null
    }

    /**
     * Twelve-hour clock with an AM/PM marker in the default zone, so 14:05 local becomes 02:05 PM.
     */
    fun getFormattedTime(): String = try {
        parseStartTime()?.let {
            SimpleDateFormat("hh:mm a", Locale.getDefault()).format(it)
        } ?: ""
    } catch (e: Exception) {
        CrashReporter.logException(e)
        ""
    }

    fun getWeekdayDate(): String = try {
        parseStartTime()?.let {
            DateUtils2.getWeekdayDateFormat(it)
        } ?: ""
    } catch (e: Exception) {
        CrashReporter.logException(e)
        ""
    }

    fun getRelativeDateLabel(): String = try {
        when {
            DateUtils2.isToday(parseStartTime()) ->
                BaseApplication.getContext().
                getString(R.string.todayWithMonth, DateUtils2.getMonthFromDate(parseStartTime()))
            // A missing start time falls back to 0L, the epoch instant.
            DateUtils2.isTomorrow(parseStartTime()?.time ?: 0L) ->
                BaseApplication.getContext().
                getString(R.string.tomorrowWithMonth, DateUtils2.getMonthFromDate(parseStartTime()))
            else -> parseStartTime()?.let { DateUtils2.getWeekdayDateFormat(it) ?: "" } ?: ""
        }
    } catch (e: Exception) {
        CrashReporter.logException(e)
        ""
    }
}
