package com.obvivio.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.basic.ObvivioApp;

/**
 * The older screens' view of the user: the name, phone number and membership come from the app's profile;
 * what only those screens keep (a payment or purchase under way, the Verdant challenge joined) is stored
 * beside it in its own preferences.
 */
public class UserPreferences {

    private static final String PREFS = "user_preferences";
    private static final String KEY_PAYMENT_PENDING = "payment_pending";
    private static final String KEY_FLORA_JOINED = "flora_challenge_joined";

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    public UserPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private Profile profile() {
        return ObvivioApp.getInstance().getProfile();
    }

    public Profile.MembershipStatus getAccountStatus() {
        return profile().getMembershipStatus();
    }

    public String getUserFirstName() {
        return profile().getFirstName();
    }

    public String getUserLastName() {
        return profile().getLastName();
    }

    public String getEmail() {
        return profile().getEmail();
    }

    public String getName() {
        return profile().getName();
    }

    public String getUserName() {
        return profile().getName();
    }

    /** Starts (or ends) the free trial on the profile; saved by commit(). */
    public UserPreferences setFreeTrialActive(boolean active) {
        profile().setFreeTrialActivated(active);
        return this;
    }

    /** A payment was handed to the gateway and its outcome is not known yet. */
    public void markPaymentPending() {
        editor.putBoolean(KEY_PAYMENT_PENDING, true).apply();
    }

    public boolean isFloraChallengeJoined() {
        return prefs.getBoolean(KEY_FLORA_JOINED, false);
    }

    public UserPreferences setFloraChallengeJoined(boolean joined) {
        editor.putBoolean(KEY_FLORA_JOINED, joined);
        return this;
    }

    public void commit() {
        editor.commit();
        profile().commit();
    }
}
