/*
 * Keeps two alarms, a start-time reminder and an end-time reminder, in step with the stored sleep
 * goal. refreshReminders cancels both when the repository reports missing permissions, an
 * ineligible profile or disabled sync. Otherwise it sets or cancels each alarm according to its
 * own flag in the goal. Each alarm is a one-shot broadcast to SleepAlarmReceiver, keyed by its
 * reminder id as the PendingIntent request code, so setting one replaces any earlier alarm with
 * the same id.
 */
package com.obvivio.trackers.sleep.presentation.activities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.ExactAlarmUtils
import com.obvivio.trackers.sleep.domain.SleepAlarmReceiver
import app.sleep.data.SleepGoal
import app.sleep.tracker.SleepTrackerRepository
import app.di.koin.KoinHostImpl

object SleepReminderScheduler {

    /**
     * The repository comes from the Koin container; the three checks run in order, and the first
     * one that fails cancels both alarms.
     */
    fun refreshReminders(context: Context) {
        val appPrefs = BaseApplication.getInstance().getProfile()
        val sleepTrackerRepository = KoinHostImpl.get().get<SleepTrackerRepository>()
        if (!sleepTrackerRepository.hasPermissions()
            || !sleepTrackerRepository.isProfileEligible(appPrefs)
            || !sleepTrackerRepository.isSyncEnabled
        ) {
            cancelAll(context)
            return
        }

        val goal = sleepTrackerRepository.getSleepGoal()
        IxtevoLogger.debug("SleepReminder ", "setReminder : $goal")
        scheduleForGoal(context, goal)
    }

    fun cancelAll(context: Context) {
        cancelAlarm(context, START_TIME_REMINDER_ID)
        cancelAlarm(context, END_TIME_REMINDER_ID)
    }

    /**
     * The two reminders are handled independently, so disabling one leaves the other as it was.
     */
    private fun scheduleForGoal(context: Context, sleepGoal: SleepGoal) {
        IxtevoLogger.debug(TAG, "sleepGoal : $sleepGoal")

        if (sleepGoal.isStartReminderEnabled) {
            val startTimeMillis = nextTriggerMillis(sleepGoal.startTime)
            setAlarm(context, startTimeMillis, START_TIME_REMINDER_ID)
        } else {
            cancelAlarm(context, START_TIME_REMINDER_ID)
        }

        if (sleepGoal.isEndReminderEnabled) {
            val endTimeMillis = nextTriggerMillis(sleepGoal.endTime)
            setAlarm(context, endTimeMillis, END_TIME_REMINDER_ID)
        } else {
            cancelAlarm(context, END_TIME_REMINDER_ID)
        }
    }

    /**
     * A converted time at or before now is pushed one day forward by INTERVAL_DAY (86,400,000 ms).
     * For example, a time 30 minutes in the past becomes 23 hours 30 minutes ahead, while a future
     * time is returned unchanged.
     */
    fun nextTriggerMillis(timeInMinutes: Int): Long {
        val triggerTime = DateUtils2.convertTotalMinuteToCalendar(timeInMinutes).timeInMillis
        return if (triggerTime <= System.currentTimeMillis()) triggerTime + AlarmManager.INTERVAL_DAY else triggerTime
    }

    private fun setAlarm(context: Context, alarmTimeMillis: Long, notificationId: Int) {
        IxtevoLogger.debug(TAG, "setAlarm: time= $alarmTimeMillis, id= $notificationId")

        try {
            val currentTime = System.currentTimeMillis()
            // A past time is logged and skipped rather than scheduled, since AlarmManager would
            // fire it at once.
            if (alarmTimeMillis < currentTime) {
                IxtevoLogger.debug(TAG, "Alarm time passed, skipping")
                return
            }
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Without the exact-alarm grant nothing is scheduled, and the tagged log is the only
            // trace.
            if (!ExactAlarmUtils.canScheduleExactAlarms(alarmManager)) {
                CrashReporter.logTagged(
                    "SleepReminderUtils: Can't set alarm, permission not granted",
                    "SleepReminderUtils",
                    true
                )
                return
            }

            val intent = buildReceiverIntent(context, notificationId)
            // Intent.filterEquals ignores extras, so the request code is what tells the two
            // reminders apart. With the update-current flag, a second call for the same id reuses
            // the PendingIntent, and the new alarm replaces the old one in AlarmManager.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                notificationId,
                intent,
                DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
            )

            IxtevoLogger.debug(TAG, "Setting alarm at $alarmTimeMillis")
            // RTC_WAKEUP uses wall-clock time and wakes the device, and setAndAllowWhileIdle lets
            // the alarm fire in Doze. It fires once, so the next day's alarm is set only when
            // scheduling runs again.
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                alarmTimeMillis,
                pendingIntent
            )
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        IxtevoLogger.debug(TAG, "setAlarm : $alarmTimeMillis")
    }

    private fun cancelAlarm(context: Context, notificationId: Int) {
        IxtevoLogger.debug(TAG, "cancelAlarm: Id=$notificationId")
        try {
            val intent = buildReceiverIntent(context, notificationId)
            // A null result from the no-create lookup means no matching PendingIntent exists, so
            // there is nothing to cancel.
            if (!isAlarmScheduled(context, notificationId, intent)) {
                IxtevoLogger.debug(TAG, "alarm not active $notificationId.")
                return
            }

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                notificationId,
                intent,
                DeepLinkUtils.getImmutableCancelCurrentPendingIntentFlag()
            )
            // Cancelling both the alarm and the PendingIntent itself makes later isAlarmScheduled
            // lookups return false.
            alarmManager.cancel(pendingIntent)
            pendingIntent.cancel()
            IxtevoLogger.debug(TAG, " cancelAlarm")
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The action and the component are the same for both reminders; only the id extra differs, and
     * it tells the receiver which reminder fired.
     */
    private fun buildReceiverIntent(context: Context, notificationId: Int): Intent {
        return Intent(context, SleepAlarmReceiver::class.java).apply {
            action = "sleep_time_reminder"
            putExtra("notification_reminder_id", notificationId)
        }
    }

    /**
     * Takes the same intent that setAlarm builds, since the lookup only matches a PendingIntent
     * with an equal request code and intent.
     */
    private fun isAlarmScheduled(context: Context, notificationId: Int, intent: Intent): Boolean {
        return PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            DeepLinkUtils.getImmutableNoCreatePendingIntentFlag()
        ) != null
    }

    /**
     * Each id serves both as the PendingIntent request code and as the extra the receiver reads.
     */
    private const val START_TIME_REMINDER_ID = 5501
    private const val END_TIME_REMINDER_ID = 5502
    private const val TAG = "SleepReminder"
}
