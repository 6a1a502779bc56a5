/*
 * Listens for DownloadManager broadcasts. When a finished download's id equals the reference id
 * held in DbDownloadPreference, it posts a persistent notification whose tap opens
 * DashboardActivity with a "should_kill_process" extra. When the user taps the system download
 * notification, it shows a toast instead. Any exception along the way goes to CrashReporter rather
 * than escaping onReceive.
 */
package com.obvivio.basic.foodsearch

import android.app.DownloadManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.basic.R
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.foodsearch.data.DbDownloadPreference

class DownloadUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val databasePreferences = DbDownloadPreference()
            val action = intent.action
            // A broadcast without the id extra yields -1L, so it only passes the equality check
            // below if the stored reference id is also -1L.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            val referenceId = databasePreferences.referenceId

            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                if (downloadId == referenceId) {
                    //If it is our download complete, show a notification.
                    showDownloadCompleteNotification(context)
                }
            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED == action) {
                ToastUtils.showMessage(context.getString(R.string.update_db_notification_message))
            }
        } catch (e: Exception) {
            // Exceptions from reading the preference, comparing ids or building the notification
            // are logged here, and the broadcast is then dropped.
            CrashReporter.logException(e)
        }
    }

    private fun showDownloadCompleteNotification(context: Context) {
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, "others")
        val updateSecondSubString = context.getString(R.string.update_db_ready_message)
        val updateString = context.getString(R.string.update_db_ready)

        // Because the notification is ongoing and auto-cancel is off, it can't be swiped away and
        // stays up after it is tapped.
        builder.setContentTitle(updateString)
            .setContentText(updateSecondSubString)
            .setSmallIcon(NotificationUtils2.getNotificationSmallIcon(context))
            .setColor(ContextCompat.getColor(context, R.color.green_v1))
            .setOngoing(true)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(updateSecondSubString)
                    .setBigContentTitle(updateString)
            )
            .setAutoCancel(false)
        val serviceIntent = Intent(context, DashboardActivity::class.java)
        serviceIntent.putExtra("should_kill_process", true)
        //Tapping the notification opens the dashboard with the kill-process flag set
        val pendingIntent = PendingIntent.getActivity(
            context, 0, serviceIntent, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )
        builder.setContentIntent(pendingIntent)
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // Posting again with the same id replaces any earlier copy of this notification instead of
        // adding a second one.
        notificationManagerCompat.notify(2222, builder.build())
    }
}
