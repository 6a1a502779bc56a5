/*
 * Schedules and cancels exact broadcast alarms aimed at the medicine reminder receiver, one per
 * alarmId, which doubles as the PendingIntent request code. scheduleAlarm checks exact-alarm
 * permission, then uses setAlarmClock when the alarm-clock preferences allow it, otherwise
 * setExactAndAllowWhileIdle with RTC_WAKEUP. Any exception is logged and reported as false.
 * cancelAlarm rebuilds a matching intent to cancel the alarm and its PendingIntent.
 */
package app.medicine.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.trackers.medicine_v2.presentation.reminder.MedicineV2ReminderReceiver

object BucketAlarmScheduler {

    /**
     * Schedules an exact alarm for the given time.
     */
    fun scheduleAlarm(
        context: Context,
        alarmId: Int,
        bucketMinuteOfDay: Int,
        triggerAtMillis: Long,
    ): Boolean {
        // Returns false without touching AlarmManager, so the caller learns nothing was scheduled.
        if (!AlarmPermissions.hasExactAlarmPermission(context)) return false
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return false
        val pendingIntent = buildPendingIntent(context, alarmId, bucketMinuteOfDay)
        return try {
            if (AlarmPermissions.canUseAlarmClock()) {
                // The same PendingIntent serves as the alarm clock's show intent and as the
                // operation fired at triggerAtMillis.
                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent),
                    pendingIntent,
                )
            } else {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    pendingIntent,
                )
            }
            true
        } catch (e: Exception) {
            CrashReporter.logException(e)
            false
        }
    }

    /**
     * Cancels a specific reminder PendingIntent by its Request Code (alarmId).
     */
    fun cancelAlarm(context: Context, alarmId: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        try {
            // The minute extra is 0 here because extras play no part in PendingIntent matching;
            // only the action, the receiver component and alarmId must equal what scheduleAlarm
            // built.
            val pendingIntent = buildPendingIntent(context, alarmId, 0)
            alarmManager.cancel(pendingIntent)
            // Cancelling the PendingIntent itself as well means a later getBroadcast with this
            // alarmId creates a fresh one.
            pendingIntent.cancel()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun buildPendingIntent(
        context: Context,
        alarmId: Int,
        bucketMinuteOfDay: Int,
    ): PendingIntent {
        val intent = Intent(context, MedicineV2ReminderReceiver::class.java).apply {
            // The receiver tells bucket reminders apart by this action and reads the bucket minute
            // from the extra below.
            action = "com.obvivio.ACTION_MEDICINE_V2_BUCKET_REMINDER"
            putExtra("extra_bucket_minute_of_day", bucketMinuteOfDay)
            // Explicitly set the component to the Receiver class
            setClass(context, MedicineV2ReminderReceiver::class.java)
        }
        // The application context and alarmId decide identity: two calls with the same alarmId and
        // this action refer to the same PendingIntent.
        return PendingIntent.getBroadcast(
            context.applicationContext,
            alarmId, // This acts as the Request Code
            intent,
            DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag(),
        )
    }
}
