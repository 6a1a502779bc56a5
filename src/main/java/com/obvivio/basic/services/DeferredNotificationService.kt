/*
 * Shows a card notification that was handed over by intent instead of being shown immediately.
 * createIntent packs the flags, type, subtype, card JSON and id into extras, and onHandleIntent
 * reads them back on the IntentService worker thread. It rebuilds a CardNotification from the JSON
 * and passes it to DbCardHandler.showCard. Any exception while reading or showing the card is
 * logged rather than rethrown, and a stop message is always logged.
 */
package com.obvivio.basic.services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.gcm.handlers.DbCardHandler
import com.obvivio.basic.models.CardNotification

class DeferredNotificationService : IntentService("DeferredNotificationService") {

    private val logTag = "DeferredNotificationService"

    override fun onHandleIntent(intent: Intent?) {
        try {
            // A null intent or missing extras skips straight to the final log line.
            if (intent != null) {
                try {
                    val bundle = intent.extras
                    if (bundle != null) {
                        val notificationCardJson = bundle.getString("extra_notification_card_model", null)
                        // Without the JSON string no model is built, and no card is shown.
                        val notificationCardModel = notificationCardJson?.let { CardNotification(it) }
                        if (notificationCardModel != null) {
                            val shouldVibrate = DeepLinkUtils.getBooleanFromDeepLink(bundle, "vibrate")
                            val shouldPlaySound = DeepLinkUtils.getBooleanFromDeepLink(bundle, "sound")
                            // Bundle.getString returns the default when the key is absent or
                            // explicitly null, so notifType is never null and the later non-null
                            // assertion holds.
                            val notifType = bundle.getString("type", "all")
                            val notifSubType = bundle.getString("sub_type", null)
                            // If the key is absent, getInt returns 0.
                            val notificationId = bundle.getInt("card_notification_id")

                            // The JSON assertion holds because a model exists only when the JSON
                            // string was non-null.
                            DbCardHandler.showCard(
                                this, notificationCardModel, shouldVibrate, shouldPlaySound, notifType!!, notifSubType, notificationCardJson!!, notificationId
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Catching here lets the worker finish the intent normally even if parsing or
                    // display fails.
                    CrashReporter.logException(e)
                }
            }
        } finally {
            AppLogger.debugInternal(logTag, "DeferredNotificationService stopping")
        }
    }

    companion object {

        /**
         * Each extra key written here must match the key onHandleIntent reads; renaming one side
         * silently drops that value.
         */
        fun createIntent(
            context: Context,
            vibrate: Boolean,
            sound: Boolean,
            notificationType: String,
            subType: String?,
            data: String,
            notificationId: Int
        ): Intent {
            val intent = Intent(context, DeferredNotificationService::class.java)
            intent.putExtra("vibrate", vibrate)
            intent.putExtra("sound", sound)
            intent.putExtra("type", notificationType)
            intent.putExtra("sub_type", subType)
            intent.putExtra("extra_notification_card_model", data)
            intent.putExtra("card_notification_id", notificationId)
            return intent
        }
    }
}
