package com.obvivio.basic.cards

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.basic.activities.CardNotificationActivity
import com.obvivio.basic.models.CardNotification

/**
 * The taps of a posted card notification: the notification itself and its positive and negative
 * buttons each open [CardNotificationActivity] with the card's extras, the button that was tapped
 * and the notification's id, and that screen carries out the card's action. The card's callback
 * url is where its analytics are reported, when the card asks for them.
 */
class CardNotificationActions(
    private val context: Context,
    private val notification: CardNotification,
    private val notificationId: Int
) {

    fun createContentIntent(extras: Map<String, String>): PendingIntent? =
        createIntent(extras, null, 0)

    /** Null when the card has no positive button. */
    fun createPositiveIntent(extras: Map<String, String>): PendingIntent? =
        if (notification.buttonCount > 0) createIntent(extras, CardNotificationActivity.BUTTON_POSITIVE, 1) else null

    /** Null when the card has no negative button (it needs exactly two buttons). */
    fun createNegativeIntent(extras: Map<String, String>): PendingIntent? =
        if (notification.buttonCount == 2) createIntent(extras, CardNotificationActivity.BUTTON_NEGATIVE, 2) else null

    fun hasAnalyticsUrl(): Boolean = notification.isAnalyticsEnabled && getAnalyticsUrl() != null

    /** The card's callback url (ending with "/"), null when the card names no callback. */
    fun getAnalyticsUrl(): String? = notification.cardCallback

    private fun createIntent(extras: Map<String, String>, button: String?, slot: Int): PendingIntent {
        val intent = Intent(context, CardNotificationActivity::class.java)
        for ((key, value) in extras) {
            intent.putExtra(key, value)
        }
        intent.putExtra(CardNotificationActivity.EXTRA_NOTIFICATION_ID, notificationId)
        if (button != null) {
            intent.putExtra(CardNotificationActivity.EXTRA_BUTTON, button)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Each notification and button gets its own request code, so their extras don't replace
        // one another.
        return PendingIntent.getActivity(
            context,
            notificationId * 3 + slot,
            intent,
            DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
        )
    }
}
