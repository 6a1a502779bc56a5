/*
 * Schedules and cancels a daily streak reminder alarm, writes dated activity logs to the streaks
 * database, checks whether today has any log yet, and shares a streak through a generated link.
 * refreshStreakReminder drives the alarm. It cancels the alarm when streaks are off; otherwise it
 * schedules on the IO scheduler, fetching milestones first when the preferences ask for it.
 * Scheduling and cancelling must use the same alarm id, 8787. The hour 18 anchors both the alarm
 * time and the pending-activity check. The StreakReminders object forwards some of these functions
 * as static methods.
 */
package com.obvivio.basic.streaks

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import app.async.ResultCallback
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.ShareUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.branch.BranchStreakShareParams
import com.obvivio.basic.persistence.ChallengePreferences
import com.obvivio.basic.streaks.model.MilestoneResponse
import com.obvivio.basic.streaks.model.StreakUiModel
import com.obvivio.basic.streaks.model.UserActivityLogEntity
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.Completable
import io.reactivex.Single
import reminders.ReminderScheduler
import rxhelpers.RxSchedulers
import schedulers.IoScheduler
import app.branch2.BranchCallback
import app.share.BranchHolder
import java.util.Calendar

/**
 * Must run off the main thread, and refreshStreakReminder calls it from IoScheduler. It returns
 * without scheduling when there is no stored milestone response, when the current streak is zero
 * or less, or when streaks are disabled. In those cases an alarm that is already set stays in
 * place.
 */
@WorkerThread
fun scheduleStreakReminder(streaksPreference: StreaksPreference) {

    val milestoneResponse = streaksPreference.getMilestoneResponse()

    if (milestoneResponse == null || milestoneResponse.currentStreak <= 0 || !streaksPreference.isStreaksEnabled()) {
        return
    }

    val calendar = DateUtils2.getCalendar()
    // Captured before the calendar is moved, so the last check compares the chosen time with the
    // real current time.
    val nowMillis = calendar.timeInMillis

    val todayHour =
        calendar.get(Calendar.HOUR_OF_DAY)

    // The reminder fires daily at 18:00; past that hour it starts tomorrow
    if (todayHour > 18) {
        // Only hours 19 to 23 jump a day here. At hour 18 the date stays today, and the check
        // further down decides.
        calendar.add(Calendar.DAY_OF_YEAR, 1)
    }

    // Only the hour is set; seconds and milliseconds keep the calendar's current values.
    calendar.set(Calendar.HOUR_OF_DAY, 18)

    // Spread users over the hour by their id
    val userId = ObvivioApp.getInstance().profile.userId
    // Example: userId 125 gives 125 rem 60 = 5, so the time becomes 18:05. For an id of zero or
    // less, the minute keeps the calendar's current value.
    if (userId > 0) {
        calendar.set(
            Calendar.MINUTE,
            userId
                .rem(60)
        )
    }

    // If the chosen time today has already gone by, the reminder starts tomorrow
    if (calendar.timeInMillis < nowMillis) {
        // This covers the hour-18 case where the chosen minute has already passed. For example, at
        // 18:30 with minute 5, 18:05 is earlier than now, so the start moves to tomorrow at 18:05.
        calendar.add(Calendar.DAY_OF_YEAR, 1)
    }

    // The interval argument repeats the alarm daily from the chosen start. 8787 is the same id
    // cancelStreakReminder passes to cancelAlarm, so changing one means changing the other.
    ReminderScheduler.getInstance(ObvivioApp.getInstance())
        .setAlarm(
            "",
            calendar,
            86400000L, // one day
            8787,
            false
        )
}

fun cancelStreakReminder() {
    // Any exception from cancelling is reported and swallowed, so callers such as
    // refreshStreakReminder carry on normally.
    try {
        ReminderScheduler.cancelAlarm(8787)
    } catch (e: Exception) {
        CrashReporter.logException(e)
    }
}

/**
 * Logs whose date string differs from today's storage date string are dropped without notice; for
 * example, a log dated yesterday is never written. The insert runs on the IO scheduler, and the
 * caller gets no result back.
 */
fun saveActivityLogIfToday(logDate: String, activity: String) {
    val todayDate = ObvivioUtils.getStorageDateStringFromDate(Calendar.getInstance())
    if (todayDate != logDate) {
        return
    }
    Completable.fromAction { insertActivityLog(logDate, activity) }
        .subscribeOn(RxSchedulers.io())
        .subscribe(object : CompletableCallback() {})
}

/**
 * Blocking database write, reached only through the Completable in saveActivityLogIfToday so that
 * it runs on the IO scheduler.
 */
private fun insertActivityLog(date: String, activityName: String) {
    StreaksDatabase.getDatabase().userActivityLogDao()
        .insertLog(UserActivityLogEntity(date, activityName))
}

/**
 * Before 18:00 this returns without ever calling listener, so a caller must not wait on it then.
 * From 18:00 on, the listener receives true when today has no activity log and false otherwise.
 */
fun checkPendingActivity(listener: ResultCallback<Boolean>) {
    val todayHour = DateUtils2.getCalendar().get(Calendar.HOUR_OF_DAY)

    if (todayHour < 18) {
        return
    }

    // defer holds back the database query until subscription, so the query runs on the schedulers
    // that compose applies rather than on the caller's thread.
    Single.defer { createTodayLogEmptyCheck() }
        .compose(RxSchedulers.computation())
        .subscribe(object : SingleObserverAdapter<Boolean>() {
            override fun onSuccess(value: Boolean) {
                super.onSuccess(value)
                // Only a successful result reaches listener; an error goes to the adapter alone.
                listener.onResult(value)
            }
        })
}

/**
 * Queries synchronously as soon as it is called, which is why it is only invoked inside
 * Single.defer. The date comes from DateUtils2's calendar, the same source as the hour check in
 * checkPendingActivity.
 */
private fun createTodayLogEmptyCheck(): Single<Boolean> {
    val userActivityLogDao = StreaksDatabase.getDatabase().userActivityLogDao()
    val date = ObvivioUtils.getStorageDateStringFromDate(DateUtils2.getCalendar())
    val logsForDate = userActivityLogDao.getLogsForDate(date)
    return Single.just(logsForDate.isEmpty())
}

/**
 * Returns at once; scheduling happens asynchronously on IoScheduler.
 */
fun refreshStreakReminder() {
    val app = ObvivioApp.getInstance()
    val streaksPreference = StreaksPreference.getInstance(app)
    val streaksEnabled = streaksPreference.isStreaksEnabled()

    if(!streaksEnabled) {
        cancelStreakReminder()
    } else {
        if (streaksPreference.shouldFetchMilestones()) {
            // When the preferences ask for fresh milestones, scheduling waits for the fetch to
            // succeed. scheduleStreakReminder then reads the milestone response from preferences
            // rather than the value passed to onSuccess. If the fetch fails, nothing is scheduled
            // on this call.
            StreakRepository.fetchMilestones()
                .subscribeOn(IoScheduler.scheduler())
                .observeOn(IoScheduler.scheduler())
                .subscribe(object : SingleObserverAdapter<MilestoneResponse>() {
                    override fun onSuccess(value: MilestoneResponse) {
                        super.onSuccess(value)
                        // Failures from scheduling are caught here because they happen inside the
                        // success callback, outside the stream's own error path.
                        try {
                            scheduleStreakReminder(streaksPreference)
                        } catch (t: Throwable) {
                            CrashReporter.logException(t)
                        }
                    }
                })
        } else {
            // fromCallable moves scheduleStreakReminder onto the IO scheduler, which meets its
            // WorkerThread requirement; the Unit result is ignored.
            Single.fromCallable {
                scheduleStreakReminder(streaksPreference)
            }
                .subscribeOn(IoScheduler.scheduler())
                .observeOn(IoScheduler.scheduler())
                .subscribe(object : SingleObserverAdapter<Any>() {})
        }
    }
}

/**
 * The defaults read the shared preferences and the clock, and passing explicit values lets a
 * caller check a fixed time. The result is true only when a kickoff time is stored and lies
 * strictly after checkTime; no stored time, or an equal time, gives false.
 */
fun isChallengeDateAfter(
    challengesPref: ChallengePreferences = ChallengePreferences.getInstance(),
    checkTime: Long = System.currentTimeMillis()
): Boolean {
    return challengesPref.defaultChallengeKickoffTime?.let { it.time > checkTime } ?: false
}

/**
 * Requests a share link labelled by isMilestone, then shares text containing the streak count and
 * the link. When frameLayout is given, the view is shared with the text and streakImageHolder is
 * emptied afterwards. If link generation fails, a fixed fallback link is used so that sharing
 * still happens.
 */
fun shareStreak(
    context: Activity,
    streakUiModel: StreakUiModel,
    frameLayout: View?,
    streakImageHolder: ViewGroup?,
) {
    BranchHolder.instance
        .generateShareLink(
            context,
            BranchStreakShareParams(null),
            if (streakUiModel.isMilestone) "milestone" else "count",
            object : BranchCallback() {
                override fun onSuccess(url: String) {

                    // A finished activity gets no share, and its progress dialog is left as it is.
                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }

                    ObvivioUtils.dismissProgressDialogForContext(context)

                    try {
                        if (frameLayout == null) {
                            ShareUtils2.shareText(
                                context,
                                context.getString(
                                    R.string.lets_eat_smart,
                                    streakUiModel.count,
                                    url
                                ),
                                null,
                                null,
                                null,
                                null
                            )
                        } else {
                            ShareUtils2.shareViewWithText(
                                context,
                                frameLayout,
                                context.getString(
                                    R.string.lets_eat_smart,
                                    streakUiModel.count,
                                    url
                                ),
                                null,
                                null,
                                null,
                                null,
                                null,
                                true,
                            )
                            // Cleared only after shareViewWithText returns; if that call throws,
                            // the holder keeps its views.
                            streakImageHolder?.removeAllViews()
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }

                // The error text is reported first, even when the activity has already finished.
                override fun onError(error: String) {
                    CrashReporter.logException(Exception(error))

                    if (ObvivioUtils.isFinished(context)) {
                        return
                    }

                    try {
                        ObvivioUtils.dismissProgressDialogForContext(context)

                        if (frameLayout == null) {
                            // Same message as in onSuccess, with the fixed link in place of the
                            // generated one.
                            ShareUtils2.shareText(
                                context,
                                context.getString(
                                    R.string.lets_eat_smart,
                                    streakUiModel.count,
                                    "https://share.example/streak"
                                ),
                                null,
                                null,
                                null,
                                null
                            )
                        } else {
                            ShareUtils2.shareViewWithText(
                                context,
                                frameLayout,
                                context.getString(
                                    R.string.lets_eat_smart,
                                    streakUiModel.count,
                                    "https://share.example/streak"
                                ),
                                null,
                                null,
                                null,
                                null,
                                null,
                                true,
                            )
                            streakImageHolder?.removeAllViews()
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }
            }
        )
}

/**
 * The streak calls above for callers that name them through StreakReminders (Kotlin, and Java as
 * static methods); each one runs the top-level function of the same name.
 */
object StreakReminders {

    /**
     * Fully qualified so the call reaches the top-level function; an unqualified name would
     * resolve to this member and call itself. The same holds for every forwarder below.
     */
    @JvmStatic
    fun saveActivityLogIfToday(logDate: String, activity: String) =
        com.obvivio.basic.streaks.saveActivityLogIfToday(logDate, activity)

    @JvmStatic
    fun cancelStreakReminder() = com.obvivio.basic.streaks.cancelStreakReminder()

    @JvmStatic
    fun checkPendingActivity(listener: ResultCallback<Boolean>) =
        com.obvivio.basic.streaks.checkPendingActivity(listener)

    /**
     * frameLayout and streakImageHolder stay nullable, so Java callers may pass null to share text
     * only or to skip clearing the holder.
     */
    @JvmStatic
    fun shareStreak(
        context: Activity,
        streakUiModel: StreakUiModel,
        frameLayout: View?,
        streakImageHolder: ViewGroup?,
    ) = com.obvivio.basic.streaks.shareStreak(context, streakUiModel, frameLayout, streakImageHolder)
}
