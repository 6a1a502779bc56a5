package com.obvivio.basic.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import cards.CardNotificationAction
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.helpers.ActionDialog
import com.obvivio.basic.models.CardNotification
import com.obvivio.basic.utils.ObvivioUtils

/**
 * Opened from a card notification with the card's JSON ("extra_notification_card_model"). A tapped
 * button opens that button's action; a tap on a popup card shows the card as a dialog; any other
 * tap opens the card's own action. A card that isn't sticky is then taken off the notification
 * shade.
 */
class CardNotificationActivity : AppCompatActivity() {

    private var dialog: ActionDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.getStringExtra(EXTRA_CARD_MODEL)
        val card = try {
            data?.let { CardNotification(it) }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
        if (card == null) {
            finish()
            return
        }

        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)
        if (notificationId != -1 && !card.isSticky) {
            NotificationManagerCompat.from(this).cancel(notificationId)
        }

        when (intent.getStringExtra(EXTRA_BUTTON)) {
            BUTTON_POSITIVE -> openAndFinish(card.positiveAction, card.cardType)
            BUTTON_NEGATIVE -> openAndFinish(card.negativeAction, card.cardType)
            else -> if ("true" == intent.getStringExtra("is_sub_type_popup")) {
                showPopup(card)
            } else {
                openAndFinish(card.cardAction, card.cardType)
            }
        }
    }

    private fun openAndFinish(action: String?, cardType: String?) {
        if (!ObvivioUtils.isEmpty(action)) {
            ObvivioApp.getInstance().openUrl(this, action!!, cardType)
        }
        finish()
    }

    private fun showPopup(card: CardNotification) {
        val actionDialog = ActionDialog(this)
        actionDialog.setContent(CardNotificationAction(this, card))
        actionDialog.showContent()
        dialog = actionDialog
    }

    override fun onDestroy() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_CARD_MODEL = "extra_notification_card_model"
        const val EXTRA_NOTIFICATION_ID = "notification_id"
        const val EXTRA_BUTTON = "card_button"
        const val BUTTON_POSITIVE = "positive"
        const val BUTTON_NEGATIVE = "negative"
    }
}
