package com.obvivio.lordevel.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Takes down the sticky fasting notification when its alarm fires (IFAlarmUtils schedules it with
 * the notification's id in "notification_id").
 */
class IFStickyCancelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_CANCEL_STICKY_NOTIFICATION) return
        val notificationId = intent.getIntExtra("notification_id", -1)
        if (notificationId != -1) {
            IFNotificationUtils.cancelNotification(context, notificationId)
        }
    }

    companion object {
        const val ACTION_CANCEL_STICKY_NOTIFICATION = "com.obvivio.ACTION_CANCEL_STICKY_NOTIFICATION"
    }
}
