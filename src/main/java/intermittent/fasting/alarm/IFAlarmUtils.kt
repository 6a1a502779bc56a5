/*
 * Schedules and cancels AlarmManager alarms for intermittent-fasting reminders and for dismissing
 * a sticky notification, each fired as a broadcast to its own receiver. Both scheduling paths
 * first check exact-alarm permission. They then choose setAlarmClock or setExactAndAllowWhileIdle
 * from two ReminderPreference flags, and they report failures to CrashReporter instead of
 * throwing. PendingIntents are rebuilt on demand from the alarm id, which serves as both the
 * request code and the notification_id extra. Cancelling therefore relies on rebuilding an equal
 * PendingIntent. Only reminder alarms have a cancel method here.
 */
package intermittent.fasting.alarm

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.obvivio.base.persistence.ReminderPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.ExactAlarmUtils
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.lordevel.reminder.IFReminderReceiver
import com.obvivio.lordevel.reminder.IFStickyCancelReceiver

object IFAlarmUtils {

    /**
     * Creates a PendingIntent for the reminder receiver.
     */
    private fun reminderPendingIntent(context: Context, alarmId: Int): PendingIntent {
        val i = Intent(context, IFReminderReceiver::class.java)
        // Extras are ignored when Android matches PendingIntents, so the request code below keeps
        // alarms with different ids apart, not this extra.
        i.putExtra("notification_id", alarmId)
        // The action differs from the sticky cancel intent's, so a reminder and a sticky cancel
        // scheduled with the same id are separate alarms.
        i.action = "com.obvivio.ACTION_IF_REMINDER"
        i.setClass(context, IFReminderReceiver::class.java)
        // The same id and action yield a matching PendingIntent on every call. That is how
        // cancelReminderAlarm reaches an alarm set earlier, and why scheduling an id again
        // replaces its previous alarm.
        return PendingIntent.getBroadcast(
            context.applicationContext,
            alarmId,
            i,
            DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )
    }

    /**
     * Creates a PendingIntent for the sticky cancel receiver.
     */
    private fun stickyCancelPendingIntent(context: Context, alarmId: Int): PendingIntent {
        val i = Intent(context, IFStickyCancelReceiver::class.java)
        i.putExtra("notification_id", alarmId)
        i.action = "com.obvivio.ACTION_CANCEL_STICKY_NOTIFICATION"
        i.setClass(context, IFStickyCancelReceiver::class.java)
        return PendingIntent.getBroadcast(
            context.applicationContext,
            alarmId,
            i,
            DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )
    }

    /**
     * Schedules a reminder alarm using the appropriate method.
     */
    @SuppressLint("MissingPermission")
    private fun scheduleReminderAlarm(context: Context, time: Long, intentId: Int) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Without exact-alarm permission nothing is scheduled and there is no inexact fallback;
        // the failure is only logged, and the caller is not told.
        if (!ExactAlarmUtils.canScheduleExactAlarms(am)) {
            CrashReporter.logTagged(
                "IFAlarmUtils1: Can't set alarm, permission not granted",
                "IFAlarmUtils1",
                true
            )
            return
        }
        try {
            // The alarm-clock path is taken only when both flags are true. If either is false, an
            // exact RTC_WAKEUP alarm that may fire while idle is set instead, with time in
            // wall-clock epoch milliseconds.
            if (ReminderPreference.getInstance().isUseAlarmClockApi &&
                ReminderPreference.getInstance().isAlarmClockReminderEnabled
            ) {
                // The PendingIntent inside AlarmClockInfo is the one the system offers for the
                // upcoming alarm; the second argument is the broadcast actually fired at time.
                am.setAlarmClock(
                    AlarmManager.AlarmClockInfo(
                        time,
                        reminderPendingIntent(context, intentId),
                    ),
                    reminderPendingIntent(context, intentId),
                )
            } else {
                am.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    time,
                    reminderPendingIntent(context, intentId),
                )
            }
            IxtevoLogger.debug(
                "IF-reminder-debug",
                "Alarm set for: $time, $intentId"
            )
        } catch (e: Exception) {
            // Exceptions from AlarmManager, such as a SecurityException, are logged and swallowed,
            // so a failed schedule looks like success to callers.
            IxtevoLogger.debug("IF-reminder-debug", "Set Exception: ${e.localizedMessage}")
            CrashReporter.logException(e)
        }
    }


    /**
     * Cancels a reminder alarm.
     *
     * @param context The context of the application.
     * @param intentId The ID of the intent to cancel.
     */
    fun cancelReminderAlarm(context: Context, intentId: Int) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        try {
            val pendingIntent = reminderPendingIntent(context, intentId)
            // am.cancel drops the scheduled alarm and pendingIntent.cancel invalidates the
            // PendingIntent itself. A sticky cancel alarm with the same id is left alone because
            // its action differs.
            am.cancel(pendingIntent)
            pendingIntent.cancel()
            IxtevoLogger.debug("debug-if-reminder", "Alarm cancelled: $intentId")
        } catch (e: Exception) {
            IxtevoLogger.debug("IFAlarmUtils", "Cancel Exception: ${e.localizedMessage}")
            CrashReporter.logException(e)
        }
    }

    /**
     * Schedules a reminder for IF.
     *
     * @param context The context of the application.
     * @param time The time to schedule the reminder.
     * @param intentId The intent ID to create a PendingIntent.
     */
    fun scheduleReminder(
        context: Context,
        time: Long,
        intentId: Int,
    ) {
        // Always targets the reminder receiver; only the time and id vary between calls.
        scheduleReminderAlarm(context, time, intentId)
    }

    /**
     * Schedules a sticky cancel notification for IF.
     * @param context The context of the application.
     * @param time The time to schedule the sticky cancel notification.
     * @param intentId The intent ID to create a PendingIntent.
     */
    @SuppressLint("MissingPermission")
    fun scheduleStickyCancel(
        context: Context,
        time: Long,
        intentId: Int,
    ) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Same permission gate as the reminder path, logged under a different tag so the two
        // failures can be told apart.
        if (!ExactAlarmUtils.canScheduleExactAlarms(am)) {
            CrashReporter.logTagged(
                "IFAlarmUtils2: Can't set alarm, permission not granted",
                "IFAlarmUtils2",
                true
            )
            return
        }

        try {
            if (ReminderPreference.getInstance().isUseAlarmClockApi &&
                ReminderPreference.getInstance().isAlarmClockReminderEnabled
            ) {
                // set the pending intent to cancel the sticky notification
                am.setAlarmClock(
                    AlarmManager.AlarmClockInfo(
                        time,
                        stickyCancelPendingIntent(context, intentId),
                    ),
                    stickyCancelPendingIntent(context, intentId),
                )
            } else {
                // The same id passed to scheduleReminder does not replace this alarm, because the
                // sticky cancel intent has a different action.
                am.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    time,
                    stickyCancelPendingIntent(context, intentId),
                )
            }
            IxtevoLogger.debug(
                "IF-reminder-debug",
                "Cancel sticky notification alarm set for: $time, $intentId"
            )
        } catch (e: Exception) {
            IxtevoLogger.debug("IF-reminder-debug", "Set Exception: ${e.localizedMessage}")
            CrashReporter.logException(e)
        }
    }

}
