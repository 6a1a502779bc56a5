/*
 * Sets up reminders when the home screen starts. It schedules two alarm types when they are
 * missing and fetches reminders, messages and app settings. It then syncs alarms through
 * ReminderAlarmScheduler and asks the medicine reminder coordinator to recompute. The alarm
 * classes are imported under aliases: ReminderInitializer is PingAlarms and ReminderScheduleSync
 * is ReminderPingAlarms.
 */
package app.dashboard.sync

import android.content.Context
import com.obvivio.basic.dashboard.new_gen.NewGenHomeActivity
import com.obvivio.basic.reminder.data.utils.ReminderSyncManager
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder_v2.ReminderAlarmScheduler
import app.alarm.PingAlarms as ReminderInitializer
import app.alarm.ReminderPingAlarms as ReminderScheduleSync

/**
 * Handles the logic for setting up and syncing reminders.
 */
fun NewGenHomeActivity.setupReminders() {
    initReminderSetup(this)
    syncReminderSchedule(this, hmePref)
    ReminderSyncManager.fetchReminders(this)
    ReminderUtils.fetchReminderMessages(false)
    ReminderUtils.syncAppSettings(this)

    val syncManager = ReminderAlarmScheduler(this)
    // Status is printed asynchronously before the reminder sync starts.
    syncManager.printStatusAsync()
    syncManager.syncReminders()
    
    // Trigger medicine reminder rescheduling through the coordinator
    com.obvivio.trackers.medicine_v2.domain.reminder.MedicineV2ReminderCoordinator.cleanupAndRecompute(
        com.obvivio.base.BaseApplication.AppComponentHolder.getContext()
    )
}

private fun syncReminderSchedule(context: Context, hmePref: com.obvivio.basic.persistence.HmePref) {
    val setup = ReminderScheduleSync()
    // With reminders not configured, the daily alarm is cancelled and nothing new is scheduled.
    if (!hmePref.isReminderConfig) {
        setup.cancelAlarm()
        return
    }
    // An existing daily schedule is left as it is on repeat launches.
    if (!ReminderScheduleSync.isScheduled(context)) {
        setup.scheduleDaily()
    }
}

private fun initReminderSetup(context: Context) {
    // Uses the same check-then-schedule pattern, with a three-day interval.
    if (!ReminderInitializer.isScheduled(context)) {
        ReminderInitializer().scheduleEveryThreeDays()
    }
}
