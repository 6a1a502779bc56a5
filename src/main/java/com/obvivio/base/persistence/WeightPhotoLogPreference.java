/*
 * Tracks one boolean, whether the intro has been completed, in its own SharedPreferences file
 * behind a lazily created instance. It reads false until markIntroDone commits true, and no method
 * here sets it back.
 */
package com.obvivio.base.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.BaseSharedPreference;

public class WeightPhotoLogPreference extends BaseSharedPreference {

    private static final String PREF_NAME = "weight_photo_log_pref";

    private static final String KEY_WEIGHT_PHOTO_LOG_INTRO_DONE = "intro_done";

    /**
     * Package-private rather than private, so other classes in this package can read or replace
     * the cached instance that getInstance returns.
     */
    static WeightPhotoLogPreference instance;

    public static WeightPhotoLogPreference getInstance() {
        if (instance == null) {
            instance = new WeightPhotoLogPreference(BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
        }
        return instance;
    }

    public WeightPhotoLogPreference(SharedPreferences prefs) {
        super(prefs);
    }

    public boolean isIntroDone() {
        return getPrefs().getBoolean(KEY_WEIGHT_PHOTO_LOG_INTRO_DONE, false);
    }

    public void markIntroDone() {
        getEditor().putBoolean(KEY_WEIGHT_PHOTO_LOG_INTRO_DONE, true).commit();
    }
}
