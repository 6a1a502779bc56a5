/*
 * Decides which fasting window applies at a given moment: either a log stored in IFDatabase, or
 * one computed from the plan's daily start and end minutes. getFastingLog looks up a stored log
 * for the day that contains currentTime. If no stored log belongs to the given plan, it falls back
 * to createPlanBasedLog, and the returned Boolean tells the caller which source was used. The
 * remaining methods pass plan lookups, inserts and updates straight to the DAOs.
 */
package com.obvivio.lordevel.data

import app.fasting.data.UserCustomFastingLog
import app.fasting.data.UserFastingPlan
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.DateUtils2
import com.obvivio.lordevel.data.local.IFDatabase
import java.util.Calendar
import java.util.Date

class IFPlanLogsRepo(
    private val ifDatabase: IFDatabase,
    private val faPref: FeatureFlagPreferences,
) {

    /**
     * Places the window on currentTime's date, then moves the start back a day if today's start is
     * still ahead. For example, with a plan of 20:00–12:00 at 09:00 today, the start becomes
     * yesterday 20:00 and the end stays at 12:00 today.
     */
    private fun createPlanBasedLog(currentTime: Date, fastingPlan: UserFastingPlan): UserCustomFastingLog {
        val startTime = fastingPlan.fastingStartsAt
        val endTime = fastingPlan.fastingEndsAt
        val startCal = DateUtils2.convertTotalMinuteToCalendar(DateUtils2.getCalendar(currentTime), startTime)
        val endCal = DateUtils2.convertTotalMinuteToCalendar(DateUtils2.getCalendar(currentTime), endTime)

        if(startCal.time.after(currentTime) && DateUtils2.isToday(currentTime)){
            if(endCal.after(startCal)){
                endCal.add(Calendar.DATE, -1)
            }
            startCal.add(Calendar.DATE, -1)
        }

        // Handles windows that cross midnight. For example, a start of 20:00 and an end of 08:00
        // on the same date moves the end to 08:00 the next day.
        if(endCal.before(startCal)){
            endCal.add(Calendar.DATE, 1)
        }

        AppLogger.debug("Intermittent", "Start cal: ${DateUtils2.getTimeDateMonthString(startCal.time)}")
        AppLogger.debug("Intermittent", "End cal: ${DateUtils2.getTimeDateMonthString(endCal.time)}")
        AppLogger.debug("Intermittent", "Current cal: ${DateUtils2.getTimeDateMonthString(currentTime)}")

        // Id will be -1L, because we have not yet stored it in the DB i.e. it is in an ephemeral state.
        return UserCustomFastingLog(-1L, fastingPlan.id, startCal.timeInMillis, endCal.timeInMillis)
    }

    suspend fun getFastingLog(currentTime: Date, fastingPlan: UserFastingPlan): Pair<Boolean, UserCustomFastingLog> {
        val startOfDay = DateUtils2.getStartOfDay(currentTime).time
        val endOfDay = DateUtils2.getEndOfDay(currentTime).time
        AppLogger.debug("Intermittent", "Query start of day: ${startOfDay}")
        AppLogger.debug("Intermittent", "Query end of day: ${endOfDay}")
        AppLogger.debug("Intermittent", "Query current time of day: ${currentTime.time}")

        val fastingLogDao = ifDatabase.userCustomFastingLogDao()
        // For today the DAO's latest-ended lookup is used; for other dates its first-started
        // lookup is used. Both are bounded by the start and end of that day.
        val userFastingLogRec: UserCustomFastingLog? = if (DateUtils2.isToday(currentTime)) {
            fastingLogDao.findLatestEndedInRange(startOfDay, endOfDay)
        } else {
            fastingLogDao.findFirstStartedInRange(startOfDay, endOfDay)
        }

        val planBased = createPlanBasedLog(currentTime, fastingPlan)

        // A stored log that belongs to a different plan is ignored, and the plan-based log is
        // returned instead.
        if(userFastingLogRec != null && userFastingLogRec.userFastingPlanId == fastingPlan.id) {
            return Pair(true, userFastingLogRec)
        } else {
            AppLogger.debug("Intermittent", "No custom log, returning plan based custom log, start time: ${planBased.startedAt}")
            return Pair(false, planBased)
        }
    }

    suspend fun getCurrentFastingPlan(currentTime: Date) = ifDatabase.userFastingPlanDao().findActivePlan(currentTime)

    fun isFaPrefOn(): Boolean {
        return faPref.valtaRiaEnabled
    }

    fun insertCustomLog(customLog: UserCustomFastingLog) {
        ifDatabase.userCustomFastingLogDao().insert(customLog);
    }

    fun updateCustomLog(customLog: UserCustomFastingLog) {
        ifDatabase.userCustomFastingLogDao().update(customLog)
    }
}
