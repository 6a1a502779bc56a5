/*
 * Cancels a notification by wrapping the context in NotificationManagerCompat and passing it, with
 * the id, to NotificationUtils2.removeNotificationAndSummaryIfNecessary.
 */
package app.bridge

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.support.NotificationCanceller
import com.obvivio.base.utils.NotificationUtils2

class NotificationRemover : NotificationCanceller {
    override fun cancelNotification(context: Context, notificationId: Int) {
        val notificationManager = NotificationManagerCompat.from(context)
        NotificationUtils2.removeNotificationAndSummaryIfNecessary(notificationManager, notificationId)
    }
}
