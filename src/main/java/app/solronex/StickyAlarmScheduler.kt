/*
 * Registers exact wake-up alarms that broadcast to HmeStickyReminderReceiver with the notification
 * id as an extra. scheduleStickyAlarm logs the request and delegates to setAlarm. setAlarm gives
 * up without exact-alarm permission; otherwise it chooses between the alarm-clock API and
 * setExactAndAllowWhileIdle based on ReminderPreference. The alarm id is also the PendingIntent
 * request code, so scheduling the same id again replaces the earlier alarm.
 */
package app.solronex

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.obvivio.base.AppLogger as LogUtils
import com.obvivio.base.persistence.ReminderPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.ExactAlarmUtils
import com.obvivio.sticky_notification.HmeStickyReminderReceiver

object StickyAlarmScheduler {

    private fun createPendingIntent(context: Context, alarmId: Int): PendingIntent {
        val alarmIntent = Intent(context, HmeStickyReminderReceiver::class.java).apply {
            putExtra("notification_id", alarmId)
            action = "com.obvivio.ACTION_HME_STICKY_NOTIFICATION"
            setClass(context, HmeStickyReminderReceiver::class.java)
        }
        // Using the application context with the id as request code gives each distinct id its own
        // PendingIntent.
        return PendingIntent.getBroadcast(
            context.applicationContext,
            alarmId,
            alarmIntent,
            DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )
    }

    @SuppressLint("MissingPermission")
    private fun setAlarm(context: Context, time: Long, intentId: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Without permission the problem is only reported, no alarm is set, and the caller gets no
        // signal.
        if (!ExactAlarmUtils.canScheduleExactAlarms(alarmManager)) {
            CrashReporter.logTagged(
                "HmeStickyAlarmUtils: Can't set alarm, permission not granted",
                "HmeStickyAlarmUtils",
                true
            )
            return
        }

        try {
            // setAlarmClock is used only when both preference flags are on; otherwise the code
            // sets an exact RTC alarm that can fire while the device is idle.
            if (ReminderPreference.getInstance().isUseAlarmClockApi && ReminderPreference.getInstance().isAlarmClockReminderEnabled) {
                // The same broadcast intent serves as both the AlarmClockInfo show intent and the
                // alarm operation.
                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(
                        time,
                        createPendingIntent(context, intentId)
                    ),
                    createPendingIntent(context, intentId)
                )
            } else {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    time,
                    createPendingIntent(context, intentId)
                )
            }
            LogUtils.debug("debug-hme-sticky", "Alarm set for: $time, $intentId")
        } catch (e: Exception) {
            LogUtils.debug("debug-hme-sticky", "Set Exception: ${e.localizedMessage}")
            CrashReporter.logException(e)
        }
    }

    fun scheduleStickyAlarm(context: Context, time: Long, intentId: Int) {
        LogUtils.debug("debug-hme-sticky", "setAlarmForHmeSolroNex: $time, $intentId")
        setAlarm(context, time, intentId)
    }
}
