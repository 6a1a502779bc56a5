package com.obvivio.basic.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obvivio.basic.services.ReminderPingJobIntentService

/**
 * Receives the daily reminder ping alarm (`app.alarm.ReminderPingAlarms`, `alarms.ReminderPingAlarm`, request
 * code 1001002) and queues the reminder ping, which fetches the user's reminders at most once a day.
 */
class ReminderPingAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        ReminderPingJobIntentService.enqueueReminderPing(context)
    }
}
