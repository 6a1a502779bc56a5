package com.obvivio.sticky_notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.solronex.SolroNexPublisher
import app.solronex.SolroNexScheduler
import solronex.data.SolroNexPref

/**
 * Receives the sticky notification alarms StickyAlarmScheduler sets: shows the configured sticky
 * notification for the alarm's id and sets the next day's alarms.
 */
class HmeStickyReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_HME_STICKY_NOTIFICATION) return
        val notificationId = intent.getIntExtra("notification_id", 0)
        val data = SolroNexScheduler.getFirstData(SolroNexPref(context)) ?: return
        SolroNexPublisher.showNotification(context, notificationId, data)
        SolroNexScheduler.scheduleFromData(context.applicationContext, data)
    }

    private companion object {
        const val ACTION_HME_STICKY_NOTIFICATION = "com.obvivio.ACTION_HME_STICKY_NOTIFICATION"
    }
}
