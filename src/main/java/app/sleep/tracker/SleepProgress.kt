package app.sleep.tracker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.di.koin.KoinHostImpl
import app.featureflags2.FeatureFlagPreferences
import app.sleep.data.SleepProgress
import app.sleep.dao.SleepLogDao
import sleeppreferences.SleepTrackerPreference
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.DateUtils2
import com.obvivio.trackers.sleep.data.SleepTrackerSource
import com.obvivio.trackers.sleep.data.model.BaseSleepLog
import com.obvivio.trackers.sleep.data.model.SleepLog
import com.obvivio.trackers.sleep.data.model.SleepProgressData
import com.obvivio.trackers.sleep.presentation.activities.NorleFenMainActivity
import com.obvivio.trackers.sleep.presentation.activities.SleepTrackerGoalActivity
import tracker.feedback.TimeRangeUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.LinkedHashSet
import java.util.TimeZone
import java.util.TreeSet
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Orders logs by start minute, then by end minute; a missing start or end falls back to the
 * current time, so such a log sorts as if it were still running.
 */
private val timeOrderComparator = Comparator<SleepLog> { o1, o2 ->
    val o1start = DateUtils2.getSecondsCleared(o1.startTime ?: Date())
    val o2start = DateUtils2.getSecondsCleared(o2.startTime ?: Date())
    val o1end = DateUtils2.getSecondsCleared(o1.endTime ?: Date())
    val o2end = DateUtils2.getSecondsCleared(o2.endTime ?: Date())

    when {
        // both date ranges are equal
        o1start == o2start && o1end == o2end -> 0

        // starting dates are the same but ending dates are different
        o1start == o2start -> {
            if (o1end < o2end) -1 else 1
        }

        // ending dates are the same but starting dates are different
        o1end == o2end -> {
            if (o1start < o2start) -1 else 1
        }

        // starting and ending dates are different
        else -> {
            if (o1start < o2start) -1 else 1
        }
    }
}

fun getLoggedDateStrings(
    logs: List<BaseSleepLog>,
    timeZone: TimeZone = TimeZone.getDefault()
): Set<String> {
    if (logs.isEmpty()) {
        return emptySet()
    }

    // The LinkedHashSet keeps log order and drops repeated dates, so two logs ending on the same
    // day yield one string; logs without an end time are skipped.
    return logs.mapNotNullTo(LinkedHashSet()) { log ->
        log.endTime?.let { BaseUtils.getDateString(it, timeZone) }
    }
}

/**
 * Provides calendar of sleep day according to provided time
 */
fun selectCalendarForStartTime(
    startTime: Int,
    yesterdayCalendar: Calendar,
    currentDayCalendar: Calendar,
): Calendar {
    // startTime is minutes since midnight. Example: 1380 (23:00) is at or past 720 and counts
    // toward the previous day, while 360 (06:00) counts toward the current day.
    return if (startTime < 720) { // 720 minutes - 12 hours
        // Chosen 12 hours clock means morning
        // Expecting start time in Morning means sleep percentage is added to the current day
        currentDayCalendar
    } else {
        // 12 to 24 hours clock means night
        // Expecting start time at night means sleep percentage is added to the previous day
        yesterdayCalendar
    }
}

fun buildWeekProgress(
    sleepLogDao: SleepLogDao,
    dayGoalHours: Int,
    dayGoalMinutes: Int,
    daysCount: Int,
    currentDateCalendar: Calendar = DateUtils2.getCalendar(),
    timeZone: TimeZone = TimeZone.getDefault(),
): SleepProgress {
    // At least seven days are needed because the last seven entries form the current week that
    // feeds the week totals.
    if (daysCount < 7) {
        throw IllegalStateException("daysCount value should be minimum 7")
    }
    val lastDayIndex = daysCount - 1
    val sleepProgress = SleepProgress()
    var totalWeekMinutes = 0
    var totalWeekGoalMinutes = 0

    val progressDataList = ArrayList<SleepProgressData>(daysCount)
    val goalHourInMinutes = DateUtils2.getTotalMinutesInInteger(dayGoalHours, dayGoalMinutes)
    val currentWeekStartIndex = daysCount - 7

    for (dayIndex in 0..lastDayIndex) {
        val currentCalendar = currentDateCalendar.clone() as Calendar
        // Moves back to the first day of the window, then forward by dayIndex. Example: with
        // daysCount 14, index 0 is 13 days ago and index 13 is today.
        currentCalendar.add(Calendar.DATE, -lastDayIndex)
        currentCalendar.add(Calendar.DATE, dayIndex)
        val date = currentCalendar.time
        val dayStart = DateUtils2.getStartOfDay(date, timeZone)
        val dayEnd = DateUtils2.getEndOfDay(date, timeZone)
        val logs = sleepLogDao.findByEndTimeRange(dayStart.time, dayEnd.time)
        val (hours, minutes) = getTotalSleepDuration(logs)
        // Only the days of the current week that have logs count towards the week totals
        if (dayIndex >= currentWeekStartIndex && logs.isNotEmpty()) {
            totalWeekMinutes += DateUtils2.getTotalMinutesInInteger(hours, minutes)
            totalWeekGoalMinutes += goalHourInMinutes
        }
        val sleepProgressData = SleepProgressData(
            hours,
            minutes,
            dayGoalHours,
            dayGoalMinutes,
        )
        progressDataList.add(sleepProgressData)
    }

    sleepProgress.progressList = progressDataList
    sleepProgress.lastWeekTotalHoursInMinutes = totalWeekMinutes
    sleepProgress.lastWeekTotalGoalHoursInMinutes = totalWeekGoalMinutes
    sleepProgress.dayGoalHours = dayGoalHours
    sleepProgress.dayGoalMinutes = dayGoalMinutes

    IxtevoLogger.d(
        "debug-sleep",
        "Week progress $totalWeekMinutes, $totalWeekGoalMinutes"
    )
    return sleepProgress
}

private fun SleepLog.getLogDuration(): Pair<Int, Int> {
    return TimeRangeUtils.getDurationBetweenDates(
        startTime ?: Date(),
        endTime ?: Date(),
    ) ?: Pair(0, 0)
}

fun getLogStartCalendar(
    sleepLog: SleepLog?,
    defaultDate: Date = Singletons.CalendarSingleton.getCalendar().time,
    timeZone: TimeZone = TimeZone.getDefault(),
): Calendar {
    // The sleep day is taken from the end time, the waking day, not the start.
    val date = sleepLog?.endTime ?: defaultDate
    return DateUtils2.getStartOfDayCalendar(date, timeZone)
}

fun getLogYesterdayCalendar(
    sleepLog: SleepLog?,
    defaultDate: Date = Singletons.CalendarSingleton.getCalendar().time,
    timeZone: TimeZone = TimeZone.getDefault(),
): Calendar {
    return DateUtils2.getYesterdayCalender(getLogStartCalendar(sleepLog, defaultDate, timeZone).time, timeZone)
}

/**
 * Merge old sleep log details to new sleep log.
 *
 * Note that it doesn't merge the editable details of the old and new logs into one.
 * It just makes sure that the start time is the earliest start time and
 * the end time is the latest end time.
 *
 * @return the log that encloses the other one, or a copy of the new log spanning both logs
 */
fun mergeSleepLogs(oldLog: SleepLog, newLog: SleepLog): SleepLog {
    val os = oldLog.startTime?.time ?: 0L
    val oe = oldLog.endTime?.time ?: 0L

    val ns = newLog.startTime?.time ?: 0L
    val ne = newLog.endTime?.time ?: 0L
    // Enclosure checks come first so an enclosing log is returned as is; only a partial overlap
    // creates a copy of the new log with the widened range.
    return if (ns <= os && os <= ne && ns <= oe && oe <= ne) {
        // old log lies within the new log
        newLog
    } else if (os <= ns && ns <= oe && os <= ne && ne <= oe) {
        // new log lies within the old log
        oldLog
    } else {
        // A copy keeps the new log's other details while leaving the caller's newLog unchanged.
        val newEditedLog = SleepLog(newLog)

        newEditedLog.startTime = Date(min(os, ns))
        newEditedLog.endTime = Date(max(oe, ne))

        newEditedLog
    }
}

/**
 * Creates or updates sleep log according to the selected start and end time
 */
fun createOrUpdateSleepLog(
    sleepLog: SleepLog?,
    startTime: Int,
    endTime: Int,
    startDate: Calendar,
    endDate: Calendar,
    logTime: Date = Date(),
    trackerSource: SleepTrackerSource = SleepTrackerSource.MANUAL,
    timeZone: TimeZone = TimeZone.getDefault(),
): SleepLog {
    // A passed log is changed in place and returned; a new one is made only when none is given.
    val editedSleepLog = sleepLog ?: SleepLog()
    val (newStartTime, newEndTime) = TimeRangeUtils.getCalendarRange(
        startTime,
        endTime,
        startDate,
        endDate,
        timeZone
    )

    editedSleepLog.localLogTime = logTime
    editedSleepLog.startTime = newStartTime.time
    editedSleepLog.endTime = newEndTime.time
    editedSleepLog.source = trackerSource.type

    return editedSleepLog
}

fun buildSleepLog(
    source: SleepTrackerSource,
    sleepLog: SleepLog?,
    sessionId: String,
    startDate: Date,
    endDate: Date,
    stageType: Int?,
    metaDataId: String?,
    clientRecordId: String?,
    clientRecordVersion: Long?,
    dataOrigin: String?,
    lastModifiedTime: Long?,
    logTime: Date = Date(),
): SleepLog {
    val resultSleepLog = SleepLog()
    // Only identity and sync fields are copied from the existing log, so an update keeps its local
    // and server identity while every other field is rebuilt from the arguments.
    if (sleepLog != null) {
        resultSleepLog.id = sleepLog.id
        resultSleepLog.isSynced = sleepLog.isSynced
        resultSleepLog.deviceId = sleepLog.deviceId
        resultSleepLog.localId = sleepLog.localId
        resultSleepLog.serverId = sleepLog.serverId
    }

    resultSleepLog.localLogTime = logTime
    resultSleepLog.sourceLogId = sessionId

    // Start and end date
    resultSleepLog.startTime = startDate
    resultSleepLog.endTime = endDate
    resultSleepLog.deleted = false
    resultSleepLog.source = source.type

    // may be null
    resultSleepLog.stage = stageType
    resultSleepLog.metadataId = metaDataId
    resultSleepLog.clientRecordId = clientRecordId
    resultSleepLog.clientRecordVersion = clientRecordVersion
    resultSleepLog.dataOrigin = dataOrigin
    resultSleepLog.lastModifiedTime = lastModifiedTime

    return resultSleepLog
}

/**
 * Calculates sleep progress according to the sleep duration and sleep goal time
 *
 * @return progress data holding the slept duration and the goal duration
 */
fun getSleepProgress(sleepLogs: List<SleepLog>, goalData: Pair<Int, Int>): SleepProgressData {
    val sleepDuration = getTotalSleepDuration(sleepLogs)
    val totalSleptHours = sleepDuration.first
    val totalSleptMinutes = sleepDuration.second

    IxtevoLogger.d("debug-sleep", "Progress: $totalSleptHours hrs, $totalSleptMinutes mins")

    val sleepProgressData = SleepProgressData(
        totalSleptHours,
        totalSleptMinutes,
        goalData.first,
        goalData.second
    )

    return sleepProgressData
}


fun getProgressPercent(sleepProgressData: SleepProgressData): Int {

    val goalTotalMinutes =
        DateUtils2.getTotalMinutesInInteger(sleepProgressData.getGoalHour(), sleepProgressData.getGoalMinute())

    val totalSleepDurationInMin =
        DateUtils2.getTotalMinutesInInteger(sleepProgressData.getTotalHour(), sleepProgressData.getTotalMinute())

    // A zero goal returns 0 so the division below never divides by zero.
    if (goalTotalMinutes == 0) {
        return 0
    }

    // Progress is capped at 100 when the goal is met or passed.
    if (totalSleepDurationInMin >= goalTotalMinutes) {
        return 100
    }
    // Example: 390 minutes slept against a 480-minute goal gives 81.25, which rounds to 81.
    return (totalSleepDurationInMin * 1.0 / goalTotalMinutes * 100).roundToInt()
}

fun openSleepTracker(context: Context, profile: AppPreferences, source: String): Intent {
    // 1. Open sleep tracker goal screen if goal doesn't exists
    // 2. Open sleep tracker list screen if goal exists

    return if (KoinHostImpl.get().get<SleepTrackerRepository>().shouldSyncProfile(profile)) {
        SleepTrackerGoalActivity.createIntent(context, source)
    } else {
        NorleFenMainActivity.createIntent(context, source)
    }
}

/**
 * Removes conflicting sleep logs duration from total sleep duration
 */
fun getTotalSleepDuration(sleepLogs: List<SleepLog>): Pair<Int, Int> {
    if (sleepLogs.isEmpty()) {
        return Pair(0, 0)
    }

    if (sleepLogs.size == 1) {
        return sleepLogs[0].getLogDuration()
    }

    // The comparator returns 0 only for logs with the same start and end to the minute, so the
    // TreeSet drops such duplicates before merging and they are counted once.
    val uniqueLogs = TreeSet(timeOrderComparator)
    val mergedLogs = TreeSet(timeOrderComparator)

    uniqueLogs.addAll(sleepLogs)

    // Each log absorbs every already-merged log it overlaps, so mergedLogs always holds disjoint
    // ranges and the sum below never counts shared time twice. Example: 22:00–02:00 and
    // 01:00–06:00 merge into 22:00–06:00, giving 8 hours, not 9.
    uniqueLogs.forEach { log ->
        var newLog = log
        val logIterator = mergedLogs.iterator()
        while (logIterator.hasNext()) {
            val currentSavedLog = logIterator.next()
            if (overlaps(currentSavedLog, newLog)) {
                // Removal goes through the iterator because the set is changed while it is being
                // walked; removing from the set directly would break the iteration.
                logIterator.remove()
                newLog = mergeSleepLogs(currentSavedLog, newLog)
            }
        }

        mergedLogs.add(newLog)
    }

    var totalSleepMilliseconds = 0L
    mergedLogs.iterator().forEach {
        totalSleepMilliseconds += (it.endTime?.time ?: 0L) - (it.startTime?.time ?: 0L)
    }

    val diffMap = DateUtils2.getDiffInHourMinSecondFromMilliSecond(totalSleepMilliseconds)
    return Pair(diffMap["hours_remaining"] ?: 0, diffMap["minutes_remaining"] ?: 0)
}

/**
 * @return true if the tracker is enabled and reminder hour and minute are set.
 */
fun isSleepTrackerConfigured(sleepTrackerPreference: SleepTrackerPreference): Boolean {
    // A reminder hour or minute of -1 means it is unset.
    return sleepTrackerPreference.isEnabled &&
            sleepTrackerPreference.reminderHour != -1 &&
            sleepTrackerPreference.reminderMinute != -1
}

fun overlaps(oldLog: SleepLog, newLog: SleepLog): Boolean {
    val os = oldLog.startTime?.time ?: 0L
    val oe = oldLog.endTime?.time ?: 0L

    val ns = newLog.startTime?.time ?: 0L
    val ne = newLog.endTime?.time ?: 0L

    return (
            (ns <= os && os <= ne) || // old start lies within the new log
                    (ns <= oe && oe <= ne) || // old end lies within the new log
                    (os <= ns && ns <= oe) || // new start lies within the old log
                    (os <= ne && ne <= oe) // new end lies within the old log
            )
}

fun isRecommendedSleepHours(hours: Int): Boolean {
    return hours in 7..9
}

fun getSleepTimeDifference(
    startTime: Int,
    endTime: Int,
    startDate: Calendar,
    endDate: Calendar
): Pair<Boolean, Int> {
    val (newStartTime, newEndTime) = TimeRangeUtils.getCalendarRange(
        startTime,
        endTime,
        startDate,
        endDate
    )

    val diffMap = DateUtils2.getTimeDifference(newEndTime, newStartTime)

    val days = diffMap["days_remaining"] ?: 0
    var hours = diffMap["hours_remaining"] ?: 0
    val minutes = diffMap["minutes_remaining"] ?: 0

    // Whole days are folded into hours, so a range longer than a day shows up as 24 or more hours.
    if (days > 0) {
        hours += days.times(24)
    }

    // The first value is true only when the range is at least one minute and under 24 hours; the
    // second is the total hours.
    return Pair((hours < 24 && (hours >= 1 || minutes >= 1)), hours)
}

fun broadcastSleepLogged(dateString: String) {
    val eventParams = Bundle().apply {
        putString("diary_date", dateString)
    }
    BaseApplication.getInstance()
        .postBroadcast("com.obvivio.USER_ACTION_SLEEP_LOGGED", eventParams)
}

fun shouldShowSleepGoalPrompt(
    faPreference: FeatureFlagPreferences,
    sleepTrackerPreference: SleepTrackerPreference,
): Boolean {
    return faPreference.sleepTracker && !sleepTrackerPreference.isEnabled
}
