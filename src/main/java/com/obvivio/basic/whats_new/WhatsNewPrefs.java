/*
 * Lazily created singleton over the "pref_whats_new" shared preferences. Its setters write to the
 * inherited editor and return this for chaining. Callers finish the chain with applyChanges, as
 * the activity does. shouldShowWhatsNew needs both the stored flag and available data, so a flag
 * left on without data still reports false.
 */
package com.obvivio.basic.whats_new;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;

public class WhatsNewPrefs extends BaseSharedPreference {

    private static WhatsNewPrefs instance;

    private WhatsNewPrefs(SharedPreferences pref) {
        super(pref);
    }

    public static WhatsNewPrefs getInstance() {
        // Created on first use from the application's private preferences and reused afterwards.
        if (instance == null) {
            instance = new WhatsNewPrefs(ObvivioApp.getInstance().getSharedPreferences("pref_whats_new", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public int getLastSeenVersion() {
        // Returns -1 when no version has been saved yet.
        return getPrefs().getInt("last_seen_apk_version", -1);
    }

    public WhatsNewPrefs setLastApkVersion(int version) {
        getEditor().putInt("last_apk_version", version);
        return this;
    }

    public WhatsNewPrefs saveCurrentAppVersion() {
        // Stores the running app's version under the same key that getLastSeenVersion reads.
        getEditor().putInt("last_seen_apk_version", BaseUtils.getAppVersion(ObvivioApp.getInstance()));
        return this;
    }

    public WhatsNewPrefs setShowWhatsNew(boolean show) {
        getEditor().putBoolean("show_whats_new", show);
        return this;
    }

    /** Whether the location blocking screen shows again; the caller commits the returned editor. */
    public SharedPreferences.Editor setShowLocationBlockingScreen(boolean show) {
        return getEditor().putBoolean("show_location_blocking_screen", show);
    }

    public boolean shouldShowWhatsNew() {
        return getPrefs().getBoolean("show_whats_new", false) && WhatsNewHelper.getWhatsNewData() != null;
    }
}
