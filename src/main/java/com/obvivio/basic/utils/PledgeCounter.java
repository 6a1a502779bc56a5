package com.obvivio.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.basic.ObvivioApp;

/**
 * The pledge campaign's running total of pledges (as the server last gave it) and the source a pledge was
 * asked from, which track() reports; the id of the user's own pledge, once the server has given one.
 */
public class PledgeCounter {

    private static final String PREFS = "pledge_counter";
    private static final String KEY_COUNT = "pledge_count";
    private static final String KEY_ID = "pledge_id";

    private String source;
    private String pledgeId;

    private SharedPreferences prefs() {
        return ObvivioApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The total as a number string, or null before the server has given one. */
    public String getPledgeCount() {
        return prefs().getString(KEY_COUNT, null);
    }

    public PledgeCounter setPledgeCount(String count) {
        prefs().edit().putString(KEY_COUNT, count).apply();
        return this;
    }

    public PledgeCounter setSource(String source) {
        this.source = source;
        return this;
    }

    public void track() {
        CleverTapUtils2.sendEventWithExtra("pledge", "source", source);
    }

    /** The user's pledge as the server knows it, or null before one was made. */
    public String getPledgeId() {
        return prefs().getString(KEY_ID, null);
    }

    /** Kept once commit() is called. */
    public PledgeCounter setPledgeId(String id) {
        pledgeId = id;
        return this;
    }

    public boolean commit() {
        return pledgeId == null || prefs().edit().putString(KEY_ID, pledgeId).commit();
    }
}
