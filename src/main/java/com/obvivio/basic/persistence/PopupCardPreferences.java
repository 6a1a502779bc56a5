/*
 * Queues popup cards in the private "popup_cards" preferences file, storing each card's data under
 * a numeric key taken from the "cards_id" counter. Adding a card also sets the should_show_dialog
 * flag and posts ShowDialogCardEvent; the newest card is read through getLastCardId and
 * getLastCardContent. A weight log card additionally records its card key and weight log id, so
 * removeCard can pass that id to WeightTrackerUtils in the background and then clear both entries.
 * getKeyForValue maps card data back to its key while skipping these bookkeeping entries.
 */
package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.ICard;
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter;
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils;

import java.util.Map;

import io.reactivex.schedulers.Schedulers;

import com.obvivio.basic.events.ShowDialogCardEvent;

public class PopupCardPreferences extends BaseSharedPreference implements ICard {

    private static PopupCardPreferences instance;

    private PopupCardPreferences(SharedPreferences pref) {
        super(pref);
    }

    public static PopupCardPreferences getInstance() {
        if (instance == null) {
            instance = new PopupCardPreferences(ObvivioApp.getInstance().getSharedPreferences("popup_cards",
                    Context.MODE_PRIVATE));
        }
        return instance;
    }

    /**
     * The counter is the next id to hand out, which also equals the number of cards ever added,
     * because removals never lower it.
     */
    private synchronized int getCardsCount() {
        return getPrefs().getInt("cards_id", 0);
    }

    @Override
    public synchronized PopupCardPreferences addCard(String data) {
        int cardsCount = getCardsCount();
        setStringPref(cardsCount + "", data);
        setIntPref("cards_id", (cardsCount + 1)).applyChanges();
        setShouldShowDialog(true).applyChanges();
        new ShowDialogCardEvent().post();
        return this;
    }

    /**
     * Adds a weight log popup card. The weight log id is kept so that the popup can be
     * marked as shown when the card is removed.
     * See {@link WeightTrackerUtils#markOmronPopupShown(Context, long)}
     *
     * @param weightLogId weight log id
     */
    public synchronized PopupCardPreferences addWeightLogCard(String data, long weightLogId) {
        int cardsCount = getCardsCount();
        setStringPref(cardsCount + "", data);
        // Only one weight log card is tracked at a time. A second call overwrites the stored card
        // key and id, so removing the earlier card no longer marks its log.
        setStringPref("weight_log_card", cardsCount + "");
        setLongPref("weight_log_id", weightLogId);
        setIntPref("cards_id", (cardsCount + 1)).applyChanges();
        setShouldShowDialog(true).applyChanges();
        new ShowDialogCardEvent().post();
        return this;
    }

    public synchronized String getLastCardContent() {
        String lastCardId = getLastCardId();
        return lastCardId != null ? getPrefs().getString(lastCardId, null) : null;
    }

    public synchronized String getLastCardId() {
        // The last card is the counter minus one; for example, a counter of 3 gives "2" and a
        // counter of 0 gives null. If card 2 was already removed, getLastCardContent returns null
        // even when card 1 is still stored.
        int lastCardId = getPrefs().getInt("cards_id", 0) - 1;
        return lastCardId >= 0 ? String.valueOf(lastCardId) : null;
    }

    @Override
    @Nullable
    public String getKeyForValue(String value) {
        @SuppressWarnings("unchecked")
        final Map<String, ?> all = getPrefs().getAll();

        if (!all.containsValue(value)) {
            return null;
        }
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            final String key = entry.getKey();
            // Bookkeeping keys are skipped. The should_show_dialog entry is not skipped, but its
            // value reads as "true" or "false", so it only matches card data with exactly that
            // text.
            if (key.equals("cards_id") || key.equals("weight_log_card") || key.equals("weight_log_id")) {
                continue;
            }
            final String string = entry.getValue().toString();
            if (value.equals(string)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Removes card with specific key
     */
    @Override
    public synchronized PopupCardPreferences removeCard(String key) {
        // A null key, such as the result of a failed getKeyForValue lookup, returns without
        // changing anything.
        if (key == null) {
            return this;
        }

        getEditor().remove(key).commit();
        String weightLogCardId = getPrefs().getString("weight_log_card", null);
        if (key.equals(weightLogCardId)) {
            long weightLogId = getPrefs().getLong("weight_log_id", -1);
            // When no id is stored, the -1 default skips the marking step and also leaves
            // weight_log_card in place.
            if (weightLogId != -1) {
                // Runs on the io scheduler and discards the result, so removing the bookkeeping
                // keys below does not wait for it to finish.
                WeightTrackerUtils.markOmronPopupShown(ObvivioApp.getInstance(), weightLogId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new EmptyCompletableObserverAdapter());
                getEditor().remove("weight_log_card").commit();
                getEditor().remove("weight_log_id").commit();
            }
        }

        return this;
    }

    public PopupCardPreferences setShouldShowDialog(boolean shouldShowDialog) {
        // Only puts the flag on the editor. addCard and addWeightLogCard follow it with
        // applyChanges.
        getEditor().putBoolean("should_show_dialog", shouldShowDialog);
        return this;
    }

    public boolean getShouldShowDialog() {
        return getPrefs().getBoolean("should_show_dialog", false);
    }
}
