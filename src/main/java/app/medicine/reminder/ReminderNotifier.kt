/*
 * Builds and posts the medicine reminder notification, which opens the medicine tracker screen
 * when tapped. Both the notification id and the PendingIntent request code are the fixed 6000, so
 * each new post replaces the previous one rather than stacking. The title embeds the profile's
 * short display name, or an empty string when there is none, and a large icon is attached only
 * when its bitmap decodes.
 */
package app.medicine.reminder

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.trackers.medicine_v2.presentation.home.MedicineTrackerV2Activity
import com.obvivio.basic.R

object ReminderNotifier {

    fun showReminderNotification(context: Context) {
        // Without a NotificationManager the reminder is dropped silently.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val notification = buildNotification(context).build()
        notificationManager.notify(6000, notification)
    }

    private fun buildNotification(context: Context): NotificationCompat.Builder {
        val intent = MedicineTrackerV2Activity
            .getStartIntent(context, "medicine_reminder_notification")
            .apply {
                putExtra("is_medicine_notification", true)
                // Assigning flags replaces any flags set by getStartIntent with SINGLE_TOP alone,
                // so an open tracker screen receives the intent instead of a new copy starting.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        val pendingIntent = DeepLinkUtils.getPendingIntentWithDashboardBaseIntent(
            context,
            6000,
            intent,
            true,
        )
        // A null display name becomes empty so the title format still fills cleanly.
        val userName = BaseApplication.getInstance().getProfile().getShortDisplayName().orEmpty()
        val title = context.getString(R.string.log_reminder_item_title, userName)
        val bodyText = context.getString(R.string.log_reminder_item_bodyed)
        // The collapsed view shows only the body; the expanded big-text view adds a second line
        // after a newline.
        val bigText = "$bodyText\n${context.getString(R.string.log_reminder_item_big_bodyed)}"
        // On Android 8 and later the notification appears only if a channel with id
        // "reminder_channel" has been created.
        val builder = NotificationCompat.Builder(context, "reminder_channel")
            .setSmallIcon(NotificationUtils2.getNotificationSmallIcon(context))
            .setVibrate(NotificationUtils2.BASE_DEFAULT_VIBRATE_PATTERN)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pendingIntent)
            .setContentTitle(title)
            .setContentText(bodyText)
            .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
            .setOnlyAlertOnce(false)
            .setOngoing(false)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
        // decodeResource can also return null without throwing, which this null check covers along
        // with the caught exception.
        val largeIcon = loadLargeIcon(context)
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon)
        }
        return builder
    }

    private fun loadLargeIcon(context: Context): Bitmap? {
        return try {
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.ic_rebrand_height_rebrand_image_log_reminder,
            )
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }
}
