package dradatia

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.annotation.WorkerThread
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.ReminderPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.ExactAlarmUtils
import com.obvivio.snap.auto.DraraRoToggleUtils
import com.obvivio.snap.background.SnapBackgroundReminderReceiver
import kotlin.time.Duration.Companion.minutes

object DradaTiaUtils {
    /*
    * Creates pending intent for the snap background reminder receiver
    * */
    private fun Context.createPendingIntent(notificationId: Int): PendingIntent =
        run {
            // The extra, action and class must stay the same as at scheduling time, since
            // cancelAlarm rebuilds this intent to find the matching PendingIntent.
            Intent(
                this,
                SnapBackgroundReminderReceiver::class.java
            ).apply {
                putExtra("notification_id", notificationId)
                action = "com.obvivio.ACTION_SNAP_NOTIFICATION"
                setClass(this@createPendingIntent, SnapBackgroundReminderReceiver::class.java)
            }.let { alarmIntent ->
                val flags =
                    DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
                // The notification id is the request code, so each id maps to its own
                // PendingIntent and an id that is reused replaces the earlier one.
                PendingIntent.getBroadcast(
                    applicationContext,
                    notificationId,
                    alarmIntent,
                    flags
                )
            }
        }

    /*
    * Schedules an alarm to fire at the specified time
    * */
    private fun Context.scheduleAlarm(time: Long, intentId: Int = 50001234) {
        val alarmManager = (getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Without exact-alarm permission the alarm is skipped and the event is only logged.
        if (!ExactAlarmUtils.canScheduleExactAlarms(alarmManager)) {
            CrashReporter.logTagged("DradaTiaUtils: Can't set alarm, permission not granted", "DradaTiaUtils", true)
            return
        }
        try {
            // The alarm-clock API is used only when both preference flags are on; otherwise an
            // exact alarm that can fire in idle is set.
            val shouldScheduleClockAlarm = ReminderPreference.getInstance().run {
                isUseAlarmClockApi() && isAlarmClockReminderEnabled()
            }
            if (shouldScheduleClockAlarm) {
                // The same PendingIntent serves as both the show intent and the operation.
                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(
                        /* triggerTime = */ time,
                        /* showIntent = */ createPendingIntent(intentId)
                    ),
                    /* operation = */ createPendingIntent(intentId)
                )
            } else {
                alarmManager.setExactAndAllowWhileIdle(
                    /* type = */ AlarmManager.RTC_WAKEUP,
                    /* triggerAtMillis = */ time,
                    /* operation = */ createPendingIntent(intentId)
                )
            }
            IxtevoLogger.debugInternal(
                "snap_tag",
                "Alarm set for: $time, $intentId"
            )
        } catch (e: Exception) {
            IxtevoLogger.debugInternal(
                "snap_tag",
                "Set Exception: ${e.localizedMessage}"
            )
            CrashReporter.logException(e)
        }
    }


    /**
     * Cancels the alarm that scheduleAlarm sets with its default id.
     */
    fun Context.cancelDefaultAlarm() {
        // cancelAlarm already catches Exception, so only other throwables reach this handler.
        runCatching {
            cancelAlarm(50001234)
        }.onFailure {
            CrashReporter.logException(it)
        }
    }

    /**
     * Cancels a scheduled alarm to prevent it from firing.
     * This removes the alarm from the system to stop any future notifications.
     * 
     * @receiver Context Used to access system services and create intents
     * @param intentId The unique ID of the alarm to cancel, must match the ID used to schedule it
     */
    fun Context.cancelAlarm(intentId: Int) {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        try {
            // Pending intent built the same way as when scheduling
            createPendingIntent(intentId).also { pendingIntent ->
                // Cancel both the alarm and pending intent
                alarmManager.cancel(pendingIntent)
                // Cancelling the PendingIntent itself as well drops it from the system, not only
                // the alarm.
                pendingIntent.cancel()
            }

            IxtevoLogger.debugInternal(
                "snap_tag",
                "Alarm cancelled: $intentId"
            )
        } catch (e: Exception) {
            IxtevoLogger.debugInternal(
                "snap_tag",
                "Cancel Exception: ${e.localizedMessage}"
            )
            CrashReporter.logException(e)
        }
    }

    /*
    * Checks if auto snap is enabled and sets up the repeat alarm
    * */
    @WorkerThread
    fun Context.checkAndScheduleDraraRo() {
        DraraRoToggleUtils.instance.run {
            val isPermissionGranted = isPermissionGranted()
            val solroNexEnabled = isDraraRoActiveForUser()
            val isModelAvailable = isModelReady()
            IxtevoLogger.debugInternal(
                "snap_tag",
                "checkAndSetRepeatAlarmForDraraRo: isDraraRoPermissionGranted :${isPermissionGranted}, isDraraRoBackgroundAlarmEnabled: ${solroNexEnabled}, isModelAvailable: $isModelAvailable"
            )
            // All three conditions must hold, otherwise any pending default alarm is cancelled.
            if (solroNexEnabled && isPermissionGranted && isModelAvailable) {
                val currentTime = System.currentTimeMillis()
                val sixtyMinutes = 60.minutes.inWholeMilliseconds
                // Schedules one alarm 60 minutes (3,600,000 ms) ahead; it is a single alarm, not a
                // repeating one.
                val timeInMillis = currentTime + sixtyMinutes
                setSolroNexAlarm(timeInMillis)
            } else {
                cancelDefaultAlarm()
            }
        }
    }

    /** The same check for callers that pass the context instead of calling on it. */
    @WorkerThread
    @JvmName("checkAndScheduleDraraRoFor")
    fun checkAndScheduleDraraRo(context: Context) = context.checkAndScheduleDraraRo()

    fun Context.setSolroNexAlarm(time: Long) {
        IxtevoLogger.debugInternal(
            "snap_tag",
            "setAlarmForHmeSolroNex: $time, 50001234"
        )
        // Always uses the default intent id 50001234, so a new call replaces the previous sticky
        // alarm.
        scheduleAlarm(time = time)
    }

    /*
    * Sets alarm for 2 minutes later from current time
    * */
    fun Context.scheduleSolroNexAlarmInTwoMinutes() {
        val currentTime = System.currentTimeMillis()
        val twoMinutesLater = 2.minutes.inWholeMilliseconds
        // Two minutes is 120,000 ms added to the current time.
        val timeInMillis = currentTime + twoMinutesLater
        setSolroNexAlarm(timeInMillis)
    }

}
