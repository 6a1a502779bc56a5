/*
 * Schedules and cancels exact medicine reminder alarms that fire a broadcast to
 * MedicineReminderReceiver, each keyed by an integer id. Scheduling and cancelling both rebuild
 * the PendingIntent from that id through buildAlarmPendingIntent, so a cancel only matches an
 * alarm scheduled with the same id. Scheduling is gated first by the medicine-reminder feature
 * flag and then by exact-alarm permission, and the reminder preferences choose between the
 * alarm-clock API and setExactAndAllowWhileIdle. Failures are logged and reported to CrashReporter
 * instead of being thrown to the caller.
 */
package medicine.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.ReminderPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.ExactAlarmUtils
import com.obvivio.trackers.medicine.presentation.helper.MedicineReminderReceiver

@StabilityInferred(parameters = 1)
object MedicineAlarmUtils {

    /**
     * The id serves as both the PendingIntent request code and the "notification_id" extra. The
     * action and receiver class are fixed, so two calls with the same id give PendingIntents the
     * system treats as equal, and that equality is what lets cancelAlarm find an alarm set by
     * scheduleAlarm.
     */
    private fun buildAlarmPendingIntent(context: Context, alarmId: Int): PendingIntent {
        val alarmIntent = Intent(context, MedicineReminderReceiver::class.java)
            .apply {
                putExtra("notification_id", alarmId)
                action = "com.obvivio.ACTION_MEDICINE_REMINDER"
                setClass(context, MedicineReminderReceiver::class.java)
            }

        return PendingIntent.getBroadcast(
            context.applicationContext,
            alarmId,
            alarmIntent,
            DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )
    }

    private fun scheduleAlarm(context: Context, time: Long, intentId: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Without the permission the method reports and returns, so no alarm is set and the caller
        // gets no signal.
        if (!ExactAlarmUtils.canScheduleExactAlarms(alarmManager)) {
            CrashReporter.logTagged(
                "MedicineAlarmUtils: Can't set alarm, permission not granted",
                "MedicineAlarmUtils",
                true
            )
            return
        }

        try {
            if (ReminderPreference.getInstance().isUseAlarmClockApi
                && ReminderPreference.getInstance().isAlarmClockReminderEnabled
            ) {
                // The alarm-clock path is taken only when both preference switches are on. Its
                // show intent and its operation are built from the same id, so both point at the
                // reminder broadcast.
                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(
                        time,
                        buildAlarmPendingIntent(context, intentId)
                    ),
                    buildAlarmPendingIntent(context, intentId)
                )
            } else {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    time,
                    buildAlarmPendingIntent(context, intentId)
                )
            }
            IxtevoLogger.debug("debug-med-reminder", "Alarm set for: $time, $intentId")
        } catch (e: Exception) {
            IxtevoLogger.debug("MedicineReminderUtils", "Set Exception: ${e.localizedMessage}")
            CrashReporter.logException(e)
        }
    }

    /**
     * Cancels the alarm scheduled for the given intent id.
     */
    fun cancelAlarm(context: Context, intentId: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        try {
            val pendingIntent = buildAlarmPendingIntent(context, intentId)
            alarmManager.cancel(pendingIntent)
            // Cancelling the PendingIntent as well as the alarm drops the system's record of it,
            // so the next getBroadcast for this id creates a fresh one.
            pendingIntent.cancel()
            IxtevoLogger.debug("debug-med-reminder", "Alarm cancelled: $intentId")
        } catch (e: Exception) {
            IxtevoLogger.debug("MedicineReminderUtils", "Cancel Exception: ${e.localizedMessage}")
            CrashReporter.logException(e)
        }
    }

    fun scheduleMedicineAlarm(context: Context, time: Long, intentId: Int) {
        // When the flag is off nothing is scheduled, and alarms that already exist are left
        // untouched.
        if (!FeatureFlagPreferences.getInstance().medicineReminder) return

        IxtevoLogger.debug("debug-med-reminder", "setAlarmForMedicine: $time, $intentId")
        scheduleAlarm(context, time, intentId)
    }
}
