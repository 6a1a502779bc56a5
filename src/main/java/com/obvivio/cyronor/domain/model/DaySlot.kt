/*
 * Gson model of a named part of the day, bounded by start and end times in HH:mm:ss form, with a
 * selection flag kept outside its data. Both hour getters parse their time with a fresh formatter
 * and read the hour of day in the default time zone, so a slot from 06:00:00 to 11:59:59 gives 6
 * and 11. An absent or malformed time is logged and yields null rather than throwing.
 */
package com.obvivio.cyronor.domain.model

import com.obvivio.base.utils.CrashReporter
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class DaySlot(
    @SerializedName("key")
    val key: String? = null,

    @SerializedName("display_name")
    val displayName: String? = null,

    @SerializedName("display_time")
    val displayTime: String? = null,

    @SerializedName("start_time")
    val startTime: String? = null,

    @SerializedName("end_time")
    val endTime: String? = null,

    @SerializedName("image_url")
    val imageUrl: String? = null,
) : Cloneable {

    /**
     * Declared in the body, so equals and hashCode ignore it and a slot keeps its place as a map
     * key when toggled.
     */
    var selected: Boolean = false

    /**
     * Copies only the constructor fields, so the copy always starts unselected.
     */
    public override fun clone(): DaySlot {
        return DaySlot(
            key = key,
            displayName = displayName,
            displayTime = displayTime,
            startTime = startTime,
            endTime = endTime,
            imageUrl = imageUrl,
        )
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

    val endHour get() = try {
        parseEndTime()?.let {
            val calendar = Calendar.getInstance()
            calendar.time = it
            calendar.get(Calendar.HOUR_OF_DAY)
        }
    } catch (e: ParseException) {
        CrashReporter.logException(e)
        null
    }

    private fun parseEndTime(): Date? = try {
        SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(endTime ?: "")
    } catch (e: ParseException) {
        CrashReporter.logException(e)
        null
    }

    fun parseStartTime(): Date? = try {
        SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(startTime ?: "")
    } catch (e: ParseException) {
        CrashReporter.logException(e)
        null
    }
}
