/*
 * Builds and posts an ongoing sticky notification from a StickyNotifications config entry, after
 * checking that the alarm id matches one of the entry's daily times. The body tap and both action
 * buttons open HmeSolroNexRedirectActivity with a deeplink and a CTA name. Each uses its own
 * request code, so the three pending intents stay distinct. Posting the notification also logs
 * shown and type analytics events.
 */
package app.solronex

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationCompat
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.sticky_notification.presentation.HmeSolroNexRedirectActivity
import solronex.data.SolroNexConfig.StickyNotifications as SolroNex

object SolroNexPublisher {
    private fun buildNotification(
        context: Context,
        data: SolroNex,
    ): NotificationCompat.Builder {
        val title = data.title ?: ""
        val description = data.desc ?: ""

        val firstCta = data.firstCta
        val firstCtaText = firstCta?.text
        val firstCtaDeeplink = firstCta?.deeplink
        val secondCta = data.secondCta
        val secondCtaText = secondCta?.text
        val secondCtaDeeplink = secondCta?.deeplink

        // Request codes 1 and 2 differ from the body's 0, because with the update-current flag a
        // shared code could merge these into one PendingIntent carrying the last extras.
        val firstCtaIntent = createRedirectIntent(context, firstCtaDeeplink, firstCtaText, 1)
        val secondCtaIntent = createRedirectIntent(context, secondCtaDeeplink, secondCtaText, 2)

        var builder = NotificationCompat.Builder(context, "hme_sticky_notification")
            .setSmallIcon(NotificationUtils2.getNotificationSmallIcon(context))
            .setVibrate(NotificationUtils2.BASE_DEFAULT_VIBRATE_PATTERN)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(createRedirectIntent(context, firstCtaDeeplink, "notification", 0))
            .setContentTitle(title)
            .setOngoing(true)
            .setContentText(description)
            .setOnlyAlertOnce(true)
            .setAutoCancel(false)
            .addAction(-1, firstCtaText ?: "", firstCtaIntent)
            .addAction(-1, secondCtaText ?: "", secondCtaIntent)
        // A failed decode drops only the large icon and does not stop the notification.
        val largeBmp = loadLargeIcon(context)
        if (largeBmp != null) {
            builder = builder.setLargeIcon(largeBmp)
        }
        return builder
    }

    private fun createRedirectIntent(
        context: Context,
        deeplink: String?,
        ctaName: String?,
        requestCode: Int,
    ): PendingIntent {
        val intent =
            HmeSolroNexRedirectActivity.createIntent(
                context,
                70230001,
                deeplink,
                ctaName,
            )
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag(),
        )
    }

    private fun loadLargeIcon(context: Context): Bitmap? =
        try {
            BitmapFactory.decodeResource(context.resources, R.drawable.notificationLargeIcon)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }

    fun showNotification(
        context: Context,
        notificationId: Int,
        data: SolroNex,
    ) {
        // An id that matches no configured time shows nothing.
        if (!isIdEligible(notificationId, data)) {
            return
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = buildNotification(context, data)

        SolroNexAnalytics.logShown()
        SolroNexAnalytics.logType(data.type)
        // Every post uses the same fixed id, so it replaces the previous sticky notification
        // instead of stacking a new one.
        notificationManager.notify(70230001, builder.build())
    }

    // Alarm ids are the configured minute of day offset by the sticky notification id
    @VisibleForTesting
    fun isIdEligible(
        intentId: Int,
        data: SolroNex,
    ): Boolean {
        // For example, a configured time of 540 is accepted only for id 70230541. Ids of zero or
        // below are rejected, and so is a config without daily times.
        if (intentId <= 0) return false
        data.frequency?.daily?.times?.forEach {
            if (intentId == it + 70230001) return true
        }
        return false
    }
}
