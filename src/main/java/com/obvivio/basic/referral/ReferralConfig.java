package com.obvivio.basic.referral;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.basic.ObvivioApp;

/**
 * The referral programme's local switch ("referral_config" preferences, "is_enabled"): while on,
 * the navigation drawer marks the referral entry as new.
 */
public class ReferralConfig {

    private static ReferralConfig instance;
    private final SharedPreferences prefs;

    private ReferralConfig(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized ReferralConfig getInstance() {
        if (instance == null) {
            instance = new ReferralConfig(ObvivioApp.getInstance()
                    .getSharedPreferences("referral_config", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public boolean isEnabled() {
        return prefs.getBoolean("is_enabled", false);
    }
}
