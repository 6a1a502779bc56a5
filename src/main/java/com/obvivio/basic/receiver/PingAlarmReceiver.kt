package com.obvivio.basic.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obvivio.basic.services.UninstallPingJobIntentService

/**
 * Receives the three-day ping alarm (`app.alarm.PingAlarms`, `alarms.UninstallsPingAlarm`, request code
 * 1001001) and queues the app's ping to the server, which tells the backend the app is still installed.
 * The alarm's ping is not forced: the service's own rules decide whether it is due.
 */
class PingAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        UninstallPingJobIntentService.enqueuePing(context, false)
    }
}
