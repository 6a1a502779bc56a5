package com.obvivio.basic.ria_daily_reports.data.services

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.ria_daily_reports.data.persistance.RiaDailyReportsPref
import com.obvivio.basic.ria_daily_reports.view.acivity.RiaDailyReportsActivity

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

        val intent = RiaDailyReportsActivity.getStartIntent(context, DateUtils2.getCalendar(), "notification", true)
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
