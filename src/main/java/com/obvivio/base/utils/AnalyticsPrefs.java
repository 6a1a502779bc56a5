/*
 * Reads and writes a private preferences file through one editor created in the constructor and
 * reused for every write. Setters stage values on that editor and return this for chaining. commit
 * saves them synchronously, then stamps the current wall-clock time as the last-edit value and
 * commits again.
 */
package com.obvivio.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AnalyticsPrefs {

    private static final String PREFS_LOCAL_ANALYTICS = "local_analytics";
    private static final String KEY_LAST_EDIT_DATETIME = "profile_last_edit";

    protected SharedPreferences.Editor editor;
    protected SharedPreferences prefs;

    public AnalyticsPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_LOCAL_ANALYTICS, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void commit() {
        editor.commit();
        onCommitOrApply();
    }

    public long getProfileLastEditDateTime() {
        // Returns 0 until a commit has stored a timestamp.
        return prefs.getLong(KEY_LAST_EDIT_DATETIME, 0L);
    }

    public void onCommitOrApply() {
        setProfileLastEditDateTime(System.currentTimeMillis());
        editor.commit();
    }

    protected AnalyticsPrefs setLongPref(String key, long val) {
        editor.putLong(key, val);
        return this;
    }

    public AnalyticsPrefs setProfileLastEditDateTime(long lastEditDateTime) {
        setLongPref(KEY_LAST_EDIT_DATETIME, lastEditDateTime);
        return this;
    }
}
