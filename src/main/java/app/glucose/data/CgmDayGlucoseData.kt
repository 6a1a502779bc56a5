/*
 * Holds one day's glucose summary in Room column-mapped fields and tells whether its date falls on
 * the same day as a reference calendar. equals and hashCode cover all four mutable fields, so
 * changing one changes the hash.
 */
package app.glucose.data

import androidx.room.ColumnInfo
import com.obvivio.base.utils.DateUtils2
import java.util.Calendar
import java.util.TimeZone

/**
 * Data class to hold CGM day glucose information
 */
class CgmDayGlucoseData(
    @ColumnInfo(name = "latest_trend_value")
    var latestTrendValue: Float,
    @ColumnInfo(name = "avg_history_value")
    var avgHistoryValue: Float,
    @ColumnInfo(name = "date")
    var date: Long,
    @ColumnInfo(name = "current_sensor_log_count")
    var currentSensorLogCount: Int,
) {
    fun isSameDay(
        todayCalendar: Calendar = DateUtils2.getCalendar(),
        timeZone: TimeZone = TimeZone.getDefault(),
    ): Boolean {
        // Builds a calendar in the given time zone and sets it to date as epoch milliseconds.
        // DateUtils2.areSameDays then compares it with todayCalendar. Both defaults are evaluated
        // on each call.
        val calendar = DateUtils2.getCalendar(timeZone)
        calendar.timeInMillis = date
        return DateUtils2.areSameDays(todayCalendar, calendar)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CgmDayGlucoseData) return false

        // compareTo is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f, matching
        // Float.hashCode.
        if (latestTrendValue.compareTo(other.latestTrendValue) != 0) return false
        if (avgHistoryValue.compareTo(other.avgHistoryValue) != 0) return false
        if (date != other.date) return false
        if (currentSensorLogCount != other.currentSensorLogCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latestTrendValue.hashCode()
        result = 31 * result + avgHistoryValue.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + currentSensorLogCount
        return result
    }

    override fun toString(): String {
        return "CGMDayGlucoseData(latestTrendValue=$latestTrendValue, avgHistoryValue=$avgHistoryValue, date=$date, currentSensorLogCount=$currentSensorLogCount)"
    }

    companion object
}
