package com.obvivio.basic.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.basic.ObvivioApp;

/** The app's onboarding state: completed or not, and when it was last finished. */
public class AppStatePrefs {

    private static AppStatePrefs instance;
    private final SharedPreferences prefs;

    private AppStatePrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized AppStatePrefs getInstance() {
        if (instance == null) {
            instance = new AppStatePrefs(ObvivioApp.getInstance().getSharedPreferences("app_state_prefs", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public void setOnboardingCompleted(boolean completed) {
        prefs.edit().putBoolean("onboarding_completed", completed).apply();
    }

    public boolean isOnboardingCompleted() {
        return prefs.getBoolean("onboarding_completed", false);
    }

    /** Onboarding was finished now. */
    public void onOnboardingFinished() {
        prefs.edit().putLong("onboarding_finished_at", System.currentTimeMillis()).apply();
    }
}
