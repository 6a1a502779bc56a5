package com.obvivio.basic.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.gcm.handlers.DbCardHandler
import com.obvivio.basic.models.CardNotification

/**
 * Shows a sticky card as the notification of a foreground service, so it stays until the card is
 * acted on, expires or the user logs out. Non-sticky cards go through DeferredNotificationService.
 */
class ForegroundNotificationService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val bundle = intent?.extras
        val cardJson = bundle?.getString("extra_notification_card_model", null)
        if (bundle == null || cardJson == null) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        try {
            val notificationId = bundle.getInt("card_notification_id")
            val builder = DbCardHandler.buildNotification(
                this,
                CardNotification(cardJson),
                DeepLinkUtils.getBooleanFromDeepLink(bundle, "vibrate"),
                DeepLinkUtils.getBooleanFromDeepLink(bundle, "sound"),
                bundle.getString("type", "all") ?: "all",
                bundle.getString("sub_type", null),
                cardJson,
                notificationId
            )
            if (builder == null) {
                // A card without header or content has nothing to show.
                stopSelf(startId)
            } else {
                startForeground(notificationId, builder.build())
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    companion object {

        /**
         * The extras are those DeferredNotificationService reads. [forceSticky] marks a card with an
         * expiry that the caller brings forward as sticky; the card is shown sticky either way.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            vibrate: Boolean,
            sound: Boolean,
            notificationType: String,
            subType: String?,
            data: String,
            notificationId: Int,
            forceSticky: Boolean
        ): Intent {
            val intent = Intent(context, ForegroundNotificationService::class.java)
            intent.putExtra("vibrate", vibrate)
            intent.putExtra("sound", sound)
            intent.putExtra("type", notificationType)
            intent.putExtra("sub_type", subType)
            intent.putExtra("extra_notification_card_model", data)
            intent.putExtra("card_notification_id", notificationId)
            intent.putExtra("force_sticky", forceSticky)
            return intent
        }

        /** Takes down the sticky card notification, e.g. on logout. */
        fun stop(context: Context) {
            context.stopService(Intent(context, ForegroundNotificationService::class.java))
        }
    }
}
