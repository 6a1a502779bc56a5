package com.obvivio.basic.ria_daily_reports.data.services

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.ria_daily_reports.data.persistance.RiaDailyReportsPref

/**
 * The daily report reminder (alarm 3636): a notification that opens today's daily reports, shown
 * while the user is signed in and the reminder chosen in the daily reports is on.
 */
class DailyReportNotifier {

    fun run() {
        val context = ObvivioApp.getInstance()
        if (!context.profile.isSignedIn) {
            return
        }
        val reminderOptions = RiaDailyReportsPref().getReminderOptions()
        if (reminderOptions == null || !reminderOptions.isEnabled) {
            return
        }

        // The daily reports screen (RiaDailyReportsActivity) is named by class here, with the
        // extras of its getStartIntent, so this service doesn't pull the screen and its view model
        // into the build with it; the notification opens it once the screen is built.
        val intent = Intent()
            .setClassName(context, "com.obvivio.basic.ria_daily_reports.view.acivity.RiaDailyReportsActivity")
            .putExtra("dairy_date", DateUtils2.getCalendar())
            .putExtra("source", "notification")
            .putExtra("should_wait_for_sync", true)
        val pendingIntent = PendingIntent.getActivity(
            context,
            NOTIFICATION_ID,
            intent,
            DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )
        val builder = NotificationCompat.Builder(context, "reminder_channel")
            .setSmallIcon(NotificationUtils2.getNotificationSmallIcon(context))
            .setContentTitle(context.getString(R.string.ria_daily_reports_title))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build())
        } catch (e: SecurityException) {
            // Notifications are not allowed on this device.
            CrashReporter.logException(e)
        }
    }

    companion object {
        /** The daily report alarm's request code, reused as the notification's id. */
        private const val NOTIFICATION_ID = 3636
    }
}
