package com.obvivio.basic.streaks

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.HmeSafeJobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.obvivio.base.utils.BaseNotificationUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.R
import com.obvivio.basic.helpers.WakeLockJobIntentService
import com.obvivio.basic.utils.ObvivioUtils

/**
 * Run by the evening streak alarm: when nothing has been logged today, the user is told that the
 * streak ends at midnight, with the streaks screen one tap away.
 */
class StreakExpiryNotificationService : WakeLockJobIntentService() {

    override fun doWork(intent: Intent) {
        try {
            val today = ObvivioUtils.getStorageDateStringFromDate(DateUtils2.getCalendar())
            val logsToday = StreaksDatabase.getDatabase().userActivityLogDao().getLogsForDate(today)
            if (logsToday.isEmpty()) {
                showNotification(this, intent.getIntExtra("notification_id", STREAK_NOTIFICATION_ID))
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun showNotification(context: Context, notificationId: Int) {
        val openStreaks = Intent(context, StreaksActivity::class.java)
        val contentIntent = PendingIntent.getActivity(
            context, notificationId, openStreaks, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )
        val builder = NotificationCompat.Builder(context, "others")
            .setSmallIcon(BaseNotificationUtils.getNotificationSmallIcon(context))
            .setContentTitle(context.getString(R.string.streak_expiry_notification_title))
            .setContentText(context.getString(R.string.streak_expiry_notification_text))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
        NotificationManagerCompat.from(context).notify(notificationId, builder.build())
    }

    companion object {
        private const val STREAK_NOTIFICATION_ID = 8787
        private const val JOB_ID = 118787

        @JvmStatic
        fun schedule(context: Context, notificationId: Int, interval: Long) {
            val intent = Intent(context, StreakExpiryNotificationService::class.java).apply {
                putExtra("notification_id", notificationId)
                putExtra("interval", interval)
            }
            HmeSafeJobIntentService.enqueueWorkSafe(context, StreakExpiryNotificationService::class.java, JOB_ID, intent)
        }
    }
}
