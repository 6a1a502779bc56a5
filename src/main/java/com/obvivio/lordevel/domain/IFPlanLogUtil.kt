/*
 * Converts fasting logs and plans between their server shapes and the local UserCustomFastingLog
 * and UserFastingPlan objects, and works out the start and end of the current fasting or eating
 * window. toFastingLogsModel wraps local logs into a SyncPayload for upload, and parseCustomLogs
 * turns a Gson JsonArray back into local logs. getLogWindowTimes sends today to
 * resolveWindowTimes, which in turn uses getFastStartTimes for plan-based logs that don't cross
 * midnight; any other day gets the log's own bounds. showFoodReminder reads IFPlanLogsRepo inside
 * a coroutine and exposes the result as an RxJava Single.
 */
package com.obvivio.lordevel.domain

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.DateUtils2
import com.obvivio.lordevel.data.IFPlanLogsRepo
import app.fasting.data.UserCustomFastingLog
import app.fasting.data.UserFastingPlan
import app.fasting.FastingLog
import app.fasting.FastingLogTable
import app.fasting.IFFastingPlanItem as FastingPlan
import app.fasting.SyncPayload
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.Calendar

object IFPlanLogUtil {

    /**
     * Each local log becomes one FastingLog row in a single table, in input order, so an empty
     * list yields one table with no rows. The arguments are positional, so their order must match
     * the FastingLog constructor.
     */
    fun toFastingLogsModel(logs: List<UserCustomFastingLog>) =
        SyncPayload(
            listOf(
                FastingLogTable(
                rows = logs.map {
                FastingLog(
                        it.serverId,
                        it.id,
                it.userFastingPlanId,
                it.startedAt,
                it.endedAt,
                    )
                }
                )
            )
        )

    fun parseCustomLogs(
        ifCustomLogsArray: JsonArray,
        gson: Gson
    ): List<UserCustomFastingLog> {
        val customLogs = buildList {
            for (log in ifCustomLogsArray) {
                // Each element is decoded on its own; an element Gson can't map throws out of the
                // loop and nothing is returned.
                val fastingLog = gson.fromJson(log, FastingLog::class.java)
                // The constructor gets the server id, and the final true is passed for every
                // parsed log.
                val userCustomFastingLog = UserCustomFastingLog(
                    fastingLog.id,
                    fastingLog.fastingPlanId,
                    fastingLog.startedAt,
                    fastingLog.endedAt,
                    fastingLog.isGoalMet,
                    fastingLog.isDeleted,
                    true
                )
                // A non-empty appLocalId overrides the id set by the constructor; an empty one
                // leaves it as built.
                if (fastingLog.appLocalId.isNotEmpty())
                    userCustomFastingLog.id = fastingLog.appLocalId
                add(userCustomFastingLog)
            }
        }
        return customLogs
    }

    /**
     * Produces one UserFastingPlan per item in the same order, copying fields positionally.
     */
    fun toFastingPlans(ifPlanLogsList: List<FastingPlan>) =
        buildList {
            for (item in ifPlanLogsList) {
                add(
                    UserFastingPlan(
                        item.id,
                        item.fastingHours,
                        item.eatingHours,
                        item.planStartDate,
                        item.planEndDate,
                        item.fastingStartsAt,
                        item.fastingEndsAt
                    )
                )
            }
        }


    /**
     * The repo calls run only when the Single is subscribed, and any exception they throw reaches
     * the subscriber as an error.
     */
    fun showFoodReminder(
        currentTime: Calendar,
        ifPlanLogsRepo: IFPlanLogsRepo
    ): Single<Boolean> = rxSingle { shouldShowReminder(currentTime, ifPlanLogsRepo) }

    private suspend fun shouldShowReminder (currentTime: Calendar, ifPlanLogsRepo: IFPlanLogsRepo) : Boolean {
        // The reminder is shown whenever the preference is off or no plan covers currentTime; only
        // otherwise is the current log's window checked.
        if (!ifPlanLogsRepo.isFaPrefOn()) return true
        val currentPlan = ifPlanLogsRepo.getCurrentFastingPlan(currentTime.time) ?: return true
        val customLog = ifPlanLogsRepo.getFastingLog(currentTime.time, currentPlan).second
        // Returns true only when now is outside the inclusive window. For example, with start
        // 1000, end 5000 and now 5000, now counts as inside, so the result is false.
        return !isWithinWindow(
            currentTime,
            customLog.startedAt,
            customLog.endedAtInMillis
        )
    }

    fun getFastingMinutes(isFastingWindow: Boolean, fastingPlan: UserFastingPlan): Int {
        return if (isFastingWindow) fastingPlan.fastingHours else fastingPlan.eatingHours
    }

    /**
     * @param isToday boolean to check if given calendar is present day calendar
     * @param currentTime current date calendar
     * @param isCustomLog boolean to check if customLog is custom
     * @param customLog current [UserCustomFastingLog] object
     * @param logEndingTomorrow pair of boolean and [UserCustomFastingLog] where boolean shows the status for logs ending tomorrw in case of custom logs
     * @param showFastStatus boolean value to show start or end time of fast
     * @param isCurrentDayFasting boolean value to check today is a fasting window or an eating window in case of custom log. Need this when a log is starting this present day and end tomorrow
     * @param tomorrowStartTime start time in millis of tomorrow with respect to today date's plan. Provide <code>-1</code> if this is not needed
     * @return pair of Long which indicates startTimeMillis and endTimeMillis of current fasting/eating window.
     */
    fun getLogWindowTimes(
        isToday: Boolean,
        currentTime: Calendar,
        isCustomLog: Boolean,
        customLog: UserCustomFastingLog,
        logEndingTomorrow: Pair<Boolean, UserCustomFastingLog>,
        showFastStatus: Boolean,
        isCurrentDayFasting: Boolean,
        tomorrowStartTime: Long,
        currentPlan: UserFastingPlan
    ): Pair<Long, Long> {
        // Only today's window is measured from now; any other day shows the log's recorded start
        // and end.
        if (isToday) {
            return resolveWindowTimes(
                currentTime,
                isCustomLog,
                customLog,
                logEndingTomorrow,
                showFastStatus,
                isCurrentDayFasting,
                tomorrowStartTime,
                currentPlan
            )
        } else {
            return getCustomLogWindow(customLog)
        }

    }

    private fun getCustomLogWindow(customLog: UserCustomFastingLog): Pair<Long, Long> {
        return Pair(
            customLog.startedAt,
            customLog.endedAtInMillis
        )
    }

    private fun resolveWindowTimes(
        currentTime: Calendar,
        isCustomLog: Boolean,
        cffLog: UserCustomFastingLog,
        logEndingTomorrow: Pair<Boolean, UserCustomFastingLog>,
        showFastStatus: Boolean,
        isCurrentDayFasting: Boolean,
        tomorrowLogStartTime: Long,
        currentFastingPlan: UserFastingPlan
    ): Pair<Long, Long> {
        val currentTimeMillis = currentTime.timeInMillis
        val logEndingTomorrowStatus = logEndingTomorrow.first

        // A plan-based log that doesn't run into tomorrow uses the plan's daily fast start. Custom
        // logs and logs ending tomorrow start the window at now and take the end from the flags
        // below.
        return if (!isCustomLog && !logEndingTomorrowStatus) {
            getFastStartTimes(currentTime, showFastStatus, cffLog, currentFastingPlan)
        } else {
            val startTimestamp = currentTimeMillis
            // With showFastStatus set, the end is today's log end if today is fasting, or else the
            // end of the log running into tomorrow. Without it, the end is tomorrowLogStartTime,
            // moved ahead by 86,400,000 ms if already past; for example, 08:00 today seen at 10:00
            // becomes 08:00 tomorrow.
            val endTimestamp = if (showFastStatus) {
                if (isCurrentDayFasting) cffLog.endedAtInMillis else logEndingTomorrow.second.endedAtInMillis
            } else if (tomorrowLogStartTime < currentTime.timeInMillis) {
                tomorrowLogStartTime + 24 * 60 * 60 * 1000
            } else {
                tomorrowLogStartTime
            }
            Pair(startTimestamp, endTimestamp)
        }
    }

    private fun getFastStartTimes(
        currentTime: Calendar,
        showFastStatus: Boolean,
        cffLog: UserCustomFastingLog,
        currentFastingPlan: UserFastingPlan
    ): Pair<Long, Long> {
        val currentTimeMillis = currentTime.timeInMillis
        // With showFastStatus set, the window ends at cffLog.endedAt rather than endedAtInMillis;
        // otherwise it ends at the next occurrence of the plan's fastingStartsAt.
        val nextTimeMinute: Long = if (showFastStatus) {
            cffLog.endedAt
        } else {
            // A clone is passed, so whatever the conversion does to its argument leaves
            // currentTime untouched.
            val cal1 =
                DateUtils2.convertTotalMinuteToCalendar(currentTime.clone() as Calendar, currentFastingPlan.fastingStartsAt)
            AppLogger.debug("Intermittent", "Fast start calendar: ${DateUtils2.getTimeDateMonthString(cal1.time)}, in Millis: ${cal1.timeInMillis}")
            // A start time already passed today moves to tomorrow; for example, a 20:00 start seen
            // at 21:30 becomes 20:00 tomorrow. An exactly equal time is not before, so it stays
            // today.
            if(cal1.before(currentTime)) {
               cal1.add(Calendar.DATE, 1)
            }
            cal1.timeInMillis
        }
        return Pair(currentTimeMillis, nextTimeMinute)
    }

    fun isWithinWindow(calendar: Calendar, fastingWindowStart: Long, fastingWindowEnd: Long): Boolean {
        val clickedTimeMillis = calendar.timeInMillis
        // Both ends are inclusive, and when start is greater than end the range is empty, so the
        // result is false.
        return clickedTimeMillis in fastingWindowStart..fastingWindowEnd
    }

    fun isFastingNow(
        calendar: Calendar,
        isToday: Boolean,
        isCustomLog: Boolean,
        logEndingTomorrow: Pair<Boolean, UserCustomFastingLog>,
        isCurrentDayFasting: Boolean,
        isNextDayFasting: Boolean,
        customLog: UserCustomFastingLog
    ): Boolean {
        // Days other than today always count as fasting. A plan-based log not crossing midnight
        // checks now against the log's bounds, a custom log not crossing uses isCurrentDayFasting,
        // and any log ending tomorrow uses isNextDayFasting.
        return if (!isToday) {
            true
        } else if (!isCustomLog && !logEndingTomorrow.first) {
            isWithinWindow(calendar, customLog.startedAt, customLog.endedAtInMillis)
        } else if (isCustomLog && !logEndingTomorrow.first) {
            isCurrentDayFasting
        } else {
            isNextDayFasting
        }
    }


}
