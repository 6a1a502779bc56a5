/*
 * Bundles CGM sensor glucose summaries with sensor state, ideal range and sync details, and checks
 * whether the reading falls on a given day.
 */
package app.dashboard.model3

import com.obvivio.base.utils.DateUtils2
import com.obvivio.cgm.libre1.CGMSensorState
import java.util.Calendar
import java.util.TimeZone

/**
 * The date field is epoch milliseconds, since isSameDay assigns it straight to
 * Calendar.timeInMillis.
 */
data class CgmAggregateAndConfig(
    val latestTrendValue: Float,
    val avgHistoryValue: Float,
    val date: Long,
    val startOfTheDay: Long,
    val currentSensorLogCount: Int,
    val cgmSensorState: CGMSensorState,
    val glucoseIdealMin: Int,
    val glucoseIdealMax: Int,
    val abnormalValuesDetected: Boolean,
    val lastSyncedTimeMillis: Long,
    val lastSyncedTimeText: String?,
    val sensorWarmingUpCompletedNotActive: Boolean,
    val anyCgmDataPresent: Boolean
) {
    /**
     * Places date on a calendar in timeZone, then lets DateUtils2.areSameDays compare it with
     * todayCalendar.
     */
    fun isSameDay(todayCalendar: Calendar = DateUtils2.getCalendar(), timeZone: TimeZone = TimeZone.getDefault()): Boolean {
        val cgmCalendar = DateUtils2.getCalendar(timeZone).apply {
            timeInMillis = date
        }
        return DateUtils2.areSameDays(todayCalendar, cgmCalendar)
    }
}
