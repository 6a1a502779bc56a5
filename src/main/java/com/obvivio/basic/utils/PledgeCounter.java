package com.obvivio.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.basic.ObvivioApp;

/** The user's pledge as the server numbered it, kept on the device once made. setPledgeId chains; commit() saves. */
public class PledgeCounter {

    private static final String FILE = "pledge";
    private static final String KEY_PLEDGE_ID = "pledge_id";

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PledgeCounter() {
        prefs = ObvivioApp.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Null until a pledge is made. */
    public String getPledgeId() {
        return prefs.getString(KEY_PLEDGE_ID, null);
    }

    public PledgeCounter setPledgeId(String pledgeId) {
        if (editor == null) editor = prefs.edit();
        editor.putString(KEY_PLEDGE_ID, pledgeId);
        return this;
    }

    public boolean commit() {
        if (editor == null) return true;
        boolean saved = editor.commit();
        editor = null;
        return saved;
    }
}
