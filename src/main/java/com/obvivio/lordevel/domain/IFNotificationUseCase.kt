/*
 * Computes epoch-millisecond timestamps for reminders and for the fasting timer from the current
 * plan's logs. Each method checks the log for the given date first and then falls back to the next
 * day's log. A return of -1 means there is nothing to schedule.
 */
package com.obvivio.lordevel.domain

import com.obvivio.base.AppLogger
import com.obvivio.lordevel.data.IFPlanLogsRepo
import java.util.Calendar

class IFNotificationUseCase(private val planLogsRepo: IFPlanLogsRepo) {

    /**
     * Returns the first log start that is still ahead of the wall clock: today's start if it is,
     * otherwise tomorrow's. Without a preference or a plan, it returns -1.
     */
    suspend fun getNextFastingAlarm(calendar: Calendar): Long {
        if (!planLogsRepo.isFaPrefOn()) {
            return -1
        }

        val currentCustomPlanData =
            planLogsRepo.getCurrentFastingPlan(calendar.time) ?: return -1

        val todayLogDataPair = planLogsRepo.getFastingLog(calendar.time, currentCustomPlanData)

        val currentTime = System.currentTimeMillis()

        // The comparison uses System.currentTimeMillis, not the calendar. For example, at 20:00
        // with today's log starting at 21:00, the 21:00 millis are returned.
        if (todayLogDataPair.second.startedAt > currentTime) {
            AppLogger.debug(
                "IF-Reminder",
                "Currently in eating window, based on log ending today"
            )
            return todayLogDataPair.second.startedAt
        }

        val nextDayCal = calendar.clone() as Calendar
        nextDayCal.add(Calendar.DATE, 1)

        val nextDayLog = planLogsRepo.getFastingLog(nextDayCal.time, currentCustomPlanData)

        if (nextDayLog.second.startedAt > currentTime) {
            AppLogger.debug(
                "IF-Reminder",
                "Currently in eating window, based on log ending tomorrow"
            )
            return nextDayLog.second.startedAt
        }
        return -1
    }

    /**
     * Unlike getNextFastingAlarm, this method does not check isFaPrefOn and only requires a plan.
     */
    suspend fun getTimerEndTime(calendar: Calendar): Long {
        val currentCustomPlanData = planLogsRepo.getCurrentFastingPlan(calendar.time)
            ?: return -1

        val todayLogDataPair = planLogsRepo.getFastingLog(calendar.time, currentCustomPlanData)

        val currentTime = System.currentTimeMillis()

        val isWithinTodayLogLimit = IFPlanLogUtil.isWithinWindow(
            calendar,
            todayLogDataPair.second.startedAt,
            todayLogDataPair.second.endedAtInMillis
        )

        // Today's end is returned only when the calendar lies within today's window and that end
        // is still ahead of the wall clock.
        if (isWithinTodayLogLimit && todayLogDataPair.second.endedAtInMillis > currentTime) {
            return todayLogDataPair.second.endedAtInMillis
        }

        val tomorrowCal = calendar.clone() as Calendar
        tomorrowCal.add(Calendar.DATE, 1)

        val tomorrowLogData = planLogsRepo.getFastingLog(tomorrowCal.time, currentCustomPlanData)

        // The fallback to tomorrow's window tests only the calendar against the window's bounds,
        // with no separate wall-clock check on the end time.
        val isCurrentlyIFTimerON = IFPlanLogUtil.isWithinWindow(
            calendar,
            tomorrowLogData.second.startedAt,
            tomorrowLogData.second.endedAtInMillis
        )

        if (isCurrentlyIFTimerON) {
            return tomorrowLogData.second.endedAtInMillis
        }
        return -1
    }
}
