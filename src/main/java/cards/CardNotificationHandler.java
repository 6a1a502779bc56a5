package cards;

import android.app.Activity;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.CardNotification;
import com.obvivio.basic.models.ICard;
import com.obvivio.basic.utils.ObvivioUtils;

/**
 * Acts on a tap on a card shown inside a screen (not on one of its buttons): the card's own
 * action link is opened and, when asked to and the card is not sticky, the card is taken out of
 * its store.
 */
public class CardNotificationHandler {

    private final Activity activity;
    private final CardNotification cardNotification;

    public CardNotificationHandler(Activity activity, CardNotification cardNotification) {
        this.activity = activity;
        this.cardNotification = cardNotification;
    }

    public void onCardClicked(boolean removeCard) {
        try {
            String action = cardNotification.getCardAction();
            if (activity != null && !ObvivioUtils.isEmpty(action)) {
                ObvivioApp.getInstance().openUrl(activity, action, cardNotification.getCardType());
            }
            ICard card = cardNotification.getCard();
            if (removeCard && card != null && !cardNotification.isSticky()) {
                card.removeCard(cardNotification.getPreferenceKey());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
