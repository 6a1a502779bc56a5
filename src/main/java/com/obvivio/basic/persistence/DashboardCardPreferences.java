/*
 * Keeps dashboard cards in the private "db_cards" preferences file. Each card's data is stored
 * under its numeric id as the key, and "cards_id" holds the next id to hand out. Adding a card
 * writes the data, increments the counter, applies the changes and posts
 * DashboardCardReceivedEvent. A card can also record a notification id under a "notif_id|" key,
 * which removeCard uses to cancel that notification. getKeyForValue finds a card's key from its
 * data while skipping the counter and notification entries.
 */
package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import com.obvivio.base.utils.NotificationUtils2;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.ICard;

import java.util.Map;

import com.obvivio.basic.events.DashboardCardReceivedEvent;

public class DashboardCardPreferences extends BaseSharedPreference implements ICard {

    private static DashboardCardPreferences instance;

    private DashboardCardPreferences(SharedPreferences pref) {
        super(pref);
    }

    public static DashboardCardPreferences getInstance() {
        if (instance == null) {
            instance = new DashboardCardPreferences(ObvivioApp.getInstance().getSharedPreferences("db_cards",
                    Context.MODE_PRIVATE));
        }
        return instance;
    }

    @Override
    public synchronized DashboardCardPreferences addCard(String data) {
        // Ids start at 0 and only ever increase, because removing a card never lowers the counter.
        // For example, after cards 0, 1 and 2 are added and card 1 is removed, the next card gets
        // id 3.
        int cardId = getNextCardId();
        setStringPref(cardId + "", data);
        setIntPref("cards_id", (cardId + 1)).applyChanges();
        new DashboardCardReceivedEvent().post();
        return this;
    }

    public synchronized DashboardCardPreferences addCardWithNotification(String data, int notifId) {
        int nextCardId = getNextCardId();
        setStringPref(nextCardId + "", data);
        setIntPref("cards_id", nextCardId + 1);
        // The notification id is keyed by the card id. For example, card 4 with notification 77
        // stores "notif_id|4" = 77, which removeCard looks up later.
        setIntPref(notifIdKey(Integer.toString(nextCardId)), notifId).applyChanges();

        new DashboardCardReceivedEvent().post();
        return this;
    }

    private String notifIdKey(String data) {
        return "notif_id|" + data;
    }

    public synchronized int getNextCardId() {
        return getPrefs().getInt("cards_id", 0);
    }

    @Override
    public String getKeyForValue(String value) {
        @SuppressWarnings("unchecked")
        final Map<String, ?> all = getPrefs().getAll();

        // Returns early when no entry holds this value. The loop below then returns the first
        // matching key in map iteration order, which is unspecified when two cards share the same
        // data.
        if (!all.containsValue(value)) {
            return null;
        }
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            final String key = entry.getKey();
            if (key.equals("cards_id")) {
                continue;
            }
            // Notification entries are skipped by prefix, so an int notification id can never be
            // returned as a card key.
            if (key.startsWith("notif_id")) {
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
     * Removes card with specific key, along with its notification if one was stored for it.
     */
    @Override
    public synchronized DashboardCardPreferences removeCard(String key) {
        // The card entry is committed away first. The notification key is then derived from the
        // same card key, so the caller must pass the card id rather than the data.
        getEditor().remove(key).commit();

        String notifIdKey = notifIdKey(key);

        // Only cards added through addCardWithNotification have this key. Because contains was
        // checked first, the -1 default is never actually used.
        if (getPrefs().contains(notifIdKey)) {
            int notifId = getPrefs().getInt(notifIdKey, -1);
            getEditor().remove(notifIdKey).commit();
            NotificationUtils2.removeNotificationAndSummaryIfNecessary(NotificationManagerCompat.from(ObvivioApp.getInstance()), notifId);
        }

        return this;
    }

    public void setRefreshDashboard(boolean refreshDb) {
        // Committed synchronously; isRefreshDashboard reads false until this has been set.
        getEditor().putBoolean("refresh_dashboard", refreshDb).commit();
    }

    public boolean isRefreshDashboard() {
        return this.getPrefs().getBoolean("refresh_dashboard", false);
    }


}
