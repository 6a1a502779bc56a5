/*
 * Shows the sleep reminder notifications and keeps the reminder schedule current. Each broadcast
 * is dropped at once while the app's lock status reports locked. Boot, time, time zone and
 * package-change broadcasts only ask SleepReminderScheduler to rebuild the reminders. A broadcast
 * carrying reminder id 5501 or 5502 first posts that reminder's notification and then asks for the
 * same rebuild. Any other broadcast has no effect.
 */
package com.obvivio.trackers.sleep.domain

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import applock.AppStatusHolder
import com.obvivio.base.utils.BitmapLoader
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.base.utils.stringCapitalize
import com.obvivio.trackers.R
import com.obvivio.trackers.sleep.presentation.activities.SleepReminderScheduler
import com.obvivio.trackers.sleep.presentation.activities.NorleFenMainActivity
import norlefen.NorleFenAnalytics

class SleepAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A null lock status does not count as locked, because only an explicit `true` returns
        // early.
        val lockStatus = AppStatusHolder.from(context).lockStatus

        if (lockStatus?.isLocked == true) {
            return
        }

        val action = intent.action
        // The default of 0 matches neither reminder id, so a broadcast without this extra and with
        // no listed system action falls through both branches.
        val notificationReminderId = intent.getIntExtra("notification_reminder_id", 0)
        IxtevoLogger.debug("SleepReminder", "action : $action")

        // The action is matched ignoring case, and a null action matches none of these, so it
        // moves on to the reminder-id check.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action, true)
            || Intent.ACTION_TIMEZONE_CHANGED.equals(action, true)
            || Intent.ACTION_TIME_CHANGED.equals(action, true)
            || Intent.ACTION_PACKAGE_CHANGED.equals(action, true)
        ) {
            SleepReminderScheduler.refreshReminders(context)
        } else if (notificationReminderId == 5501 ||
            notificationReminderId == 5502
        ) {
            IxtevoLogger.debug("SleepReminder ", "alarm received : $notificationReminderId")
            showReminderNotification(context, notificationReminderId)
            // read and execute the flow again.
            SleepReminderScheduler.refreshReminders(context)
        }
    }

    /**
     * Builds one auto-cancelling notification on "reminder_channel" whose tap opens
     * NorleFenMainActivity with "reminder", passed through the dashboard deep-link helper together
     * with the reminder id.
     */
    private fun showReminderNotification(context: Context, id: Int) {
        val appName = BaseApplication.getAppComponent().getProfile().shortDisplayName.stringCapitalize()
        val intent = NorleFenMainActivity.createIntent(
            context,
            "reminder"
        )
        val pendingIntent =
            DeepLinkUtils.getPendingIntentWithDashboardBaseIntent(context, id, intent, true)
        val builder = NotificationCompat.Builder(context, "reminder_channel")
            .setSmallIcon(NotificationUtils2.getNotificationSmallIcon(context))
            .setContentIntent(pendingIntent)
            .setOngoing(false).setAutoCancel(true)

        // Only the title and body text differ between the two reminders; both put the app's short
        // display name into the title.
        when (id) {
            5501 -> {
                builder.setContentTitle(
                    context.getString(
                        R.string.nudge_notif_title_boost_health_score_with_missing_log,
                        appName
                    )
                )
                    .setContentText(context.getString(R.string.sleep_reminder_1_nudge_notif_message))
                    .setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            context.getString(R.string.sleep_reminder_1_nudge_notif_message)
                        )
                    )
            }

            5502 -> {
                builder.setContentTitle(
                    context.getString(
                        R.string.sleep_reminder_2_nudge_notif_title,
                        appName
                    )
                )
                    .setContentText(context.getString(R.string.sleep_reminder_2_nudge_notif_message))
                    .setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            context.getString(R.string.sleep_reminder_2_nudge_notif_message)
                        )
                    )
            }
            else -> {
                // An unknown id returns before notify and before tracking, so nothing is posted or
                // counted.
                return
            }
        }

        // The large icon is set only when decoding gives a bitmap; otherwise the notification is
        // posted without one.
        BitmapLoader.decodeResource(context, R.drawable.ic_notif_sleep)?.let(builder::setLargeIcon)

        // The reminder id is also the notification id, so a second alarm with the same id replaces
        // the notification already shown instead of adding another.
        NotificationManagerCompat.from(context).notify(id, builder.build())
        NorleFenAnalytics.trackReminderSent()
    }
}
