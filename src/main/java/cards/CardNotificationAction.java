package cards;

import android.app.Activity;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.obvivio.base.utils.BaseUiUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.CardNotification;
import com.obvivio.basic.models.ICard;
import com.obvivio.basic.utils.ObvivioUtils;

/**
 * A stored card notification as ActionDialog shows it: header, content, icon, accent colour and
 * the two buttons. A tapped button opens its action link and, unless the card is sticky, removes
 * the card from its store.
 */
public class CardNotificationAction {

    private final Activity activity;
    private final CardNotification cardNotification;

    public CardNotificationAction(Activity activity, CardNotification cardNotification) {
        this.activity = activity;
        this.cardNotification = cardNotification;
    }

    @Nullable
    public CharSequence getTitle() {
        return cardNotification.getHeader();
    }

    @Nullable
    public CharSequence getMessage() {
        return cardNotification.getContent();
    }

    /** The drawable named by the card's icon; 0 when the app has none of that name. */
    @DrawableRes
    public int getIconRes() {
        String icon = cardNotification.getIcon();
        if (ObvivioUtils.isEmpty(icon)) {
            return 0;
        }
        return activity.getResources().getIdentifier(icon, "drawable", activity.getPackageName());
    }

    @ColorInt
    public int getColor() {
        return BaseUiUtils.getParsedColor(cardNotification.getAccentHexString(), Color.BLACK);
    }

    @Nullable
    public CharSequence getPositiveText() {
        return cardNotification.getPositiveLabel();
    }

    @Nullable
    public CharSequence getNegativeText() {
        return cardNotification.getNegativeLabel();
    }

    public void setPositiveClicked(boolean clicked) {
        if (clicked) {
            onButtonClicked(cardNotification.getPositiveAction());
        }
    }

    public void setNegativeClicked(boolean clicked) {
        if (clicked) {
            onButtonClicked(cardNotification.getNegativeAction());
        }
    }

    private void onButtonClicked(@Nullable String action) {
        try {
            if (!ObvivioUtils.isEmpty(action)) {
                ObvivioApp.getInstance().openUrl(activity, action, cardNotification.getCardType());
            }
            ICard card = cardNotification.getCard();
            if (card != null && !cardNotification.isSticky()) {
                card.removeCard(cardNotification.getPreferenceKey());
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
