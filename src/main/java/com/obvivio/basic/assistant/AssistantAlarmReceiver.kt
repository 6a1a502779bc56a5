/*
 * Turns an alarm broadcast into an assistant reminder notification. It posts only when the
 * assistant is available, the user is signed in and the app lock is not engaged. The notification
 * is titled with the assistant's name, opens AssistantActivity and is posted through the shared
 * grouping helper on the "others" channel. For every notification id except 1490 it then schedules
 * the next day's reminder and clears the interacted-after-blocking flag, so each such alarm arms
 * the following one.
 */
package com.obvivio.basic.assistant

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.assistant.activity.AssistantActivity
import com.obvivio.basic.utils.NotificationUtils
import applock.AppStatusHolder

class AssistantAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            val assistantManager = AssistantManager
            if (assistantManager.isAssistantAvailable && ObvivioApp.getInstance().profile.isSignedIn) {
                val isReminderBlocked =
                    AppStatusHolder.getInstance(context).lockStatus?.isLocked == true
                // A locked app returns before posting anything and before rescheduling, so this
                // alarm arms no next-day reminder.
                if (isReminderBlocked) {
                    return
                }
                // Defaults to 0 when the extra is absent. The same value is both the PendingIntent
                // request code and the notification id, so alarms with different ids keep separate
                // intents and notifications.
                val notificationId = intent.getIntExtra("notification_id", 0)
                val assistantName = assistantManager.getAssistantName()
                val resultIntent = Intent(context, AssistantActivity::class.java)
                val title = context.getString(R.string.assistantReminderTitle, assistantName)
                val message = context.getString(R.string.assistantReminderText, assistantName)

                // Cancel-current replaces any earlier pending intent with the same request code,
                // so a repeated id reuses one slot.
                val pendingIntent = PendingIntent.getActivity(
                    context, notificationId, resultIntent,
                    DeepLinkUtils.getImmutableCancelCurrentPendingIntentFlag()
                )
                val defaultSmallIcon = NotificationUtils2.getNotificationSmallIcon(context)
                val builder = NotificationCompat.Builder(
                    context,
                    "others"
                )
                builder
                    .setSmallIcon(defaultSmallIcon)
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                    .setColor(ContextCompat.getColor(context, R.color.appColor))
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                NotificationUtils.showGroupedNotification(
                    context,
                    NotificationManagerCompat.from(context),
                    notificationId,
                    "others",
                    builder,
                    title
                )

                if (notificationId != 1490) {
                    assistantManager.scheduleNextDayReminder(context)
                    AssistantPreference.instance.setUserInteractedAfterBlocking(false)
                }
            }
        }
    }
}
