/*
 * Turns incoming Stream chat messages into Android notifications. showNotification stops early if
 * notification permission is missing. Otherwise it looks up the sender as an expert, sends a
 * CleverTap event for dietitian or trainer senders, and sends a receipt analytics event. It then
 * posts a notification whose tap opens ChannelActivity through a dashboard-based pending intent.
 * The channel id, parsed as an integer, serves as the notification id, so a newer message in the
 * same channel replaces the older notification. Permission statuses other than requested or
 * granted are logged as warnings.
 */
package com.obvivio.basic

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.basic.unified_coach_chat.presentation.view.ChannelActivity
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.GetStreamUtils
import com.obvivio.basic.utils.ImageLoader
import com.obvivio.basic.utils.UIUtils
import io.getstream.android.push.permissions.NotificationPermissionStatus
import io.getstream.chat.android.client.notifications.handler.NotificationHandler
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import checker.NotificationPermissionChecker

class GetStreamNotificationHandler(private val context: Context) : NotificationHandler {
    private val notificationManager = NotificationManagerCompat.from(context)

    /**
     * Left empty, so Stream's requests to clear a channel's notifications have no effect; posted
     * notifications go away only through auto-cancel on tap or by the user.
     */
    override fun dismissChannelNotifications(channelType: String, channelId: String) {
    }

    @SuppressLint("MissingPermission")
    override fun showNotification(channel: Channel, message: Message) {
        // Returns before any lookup or analytics when permission is not granted, so no events are
        // sent for messages that are never shown.
        if (!NotificationPermissionChecker.isGranted(context)) return

        val currUserId = message.user.id
        // The sender's user id doubles as the expert id: "42" gives 42, and an empty id gives -1.
        val expertId = if (currUserId.isNotEmpty()) currUserId.toInt() else -1
        // A failed expert lookup is reported and the notification is still built.
        try {
            val expert = ExpertConnectUtils.getExpertData(context, expertId)
            if (expert?.expertType == "dietitian") {
                CleverTapUtils2.sendEventWithExtra(
                    "oneconnect",
                    "notification_clicked",
                    "diet_coach_message",
                )
            }
            if (expert?.expertType == "trainer") {
                CleverTapUtils2.sendEventWithExtra(
                    "oneconnect",
                    "notification_clicked",
                    "fitness_coach_message",
                )
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }

        // Only the first attachment's type labels the message; with no attachments the type is
        // "text".
        val type = if (message.attachments.isEmpty()) "text" else message.attachments.first().type
        GetStreamUtils.sendOneConnectAnalytics(
            message.id,
            "notification_received",
            System.currentTimeMillis(),
            type,
        )

        // Posts on the "others" channel, which must already exist on Android 8 and later for the
        // notification to appear.
        val builder = NotificationCompat.Builder(context, "others")
        val intent = ChannelActivity.createIntent(
            context,
            "notification",
            expertId,
            true,
            System.currentTimeMillis(),
            message.id,
            type,
        )

        val notificationSmallIcon: Int = NotificationUtils2.getNotificationSmallIcon(context)
        val expertImageSize = context.resources.getDimensionPixelSize(R.dimen.notification_large_icon_size)
        // A sender with no image URL gets a rounded text drawable built from their name instead of
        // a loaded bitmap.
        val expertImage = if (message.user.image.isNotEmpty()) {
            ImageLoader.getOriginalSizeRoundedBitmap(message.user.image, expertImageSize)
        } else {
            UIUtils.getRoundedTextDrawable(message.user.name).toBitmap()
        }

        builder
            .setContentText(message.text)
            .setContentTitle(message.user.name)
            .setSmallIcon(notificationSmallIcon)
            .setColor(ContextCompat.getColor(context, R.color.notification_icon_color))
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.text))
            .setContentIntent(DeepLinkUtils.getPendingIntentWithDashboardBaseIntent(context, channel.id.toInt(), intent))
            .setLargeIcon(expertImage)
            .setAutoCancel(true)
            .setOngoing(false)

        notificationManager.notify(channel.id.toInt(), builder.build())
    }

    override fun onNotificationPermissionStatus(status: NotificationPermissionStatus) {
        // REQUESTED and GRANTED are expected states and stay silent; any other status, such as a
        // denial, becomes a warning.
        if (status == NotificationPermissionStatus.REQUESTED || status == NotificationPermissionStatus.GRANTED) return
        CrashReporter.logWarning("GetStream notification permission status: ${status.name}")
    }

    override fun dismissAllNotifications() {
    }
}
