/*
 * Keeps the forced-subscription settings in the app's "config_settings_data_pref" file behind a
 * lazily created singleton. The boolean and expiry setters write with apply() right away.
 * setForcedSubscriptionConfig only stages its change on the shared editor and returns this, so
 * calls can be chained before the caller applies.
 */
package com.obvivio.basic.persistence;

import com.google.gson.JsonObject;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.Calendar;

public class ForcedSubscriptionPreference extends BaseSharedPreference {

    private static ForcedSubscriptionPreference instance;

    private ForcedSubscriptionPreference(SharedPreferences prefs) {
        super(prefs);
    }

    /**
     * Built on first use from the application instance, so the app object must exist before the
     * first call; later calls return the same object.
     */
    public static ForcedSubscriptionPreference getInstance() {
        if (instance == null) {
            instance = new ForcedSubscriptionPreference(ObvivioApp.getInstance().getSharedPreferences("config_settings_data_pref", Context.MODE_PRIVATE));
        }
        return instance;
    }

    @Nullable
    public Calendar getForcedSubscriptionExpiryTime() {
        String expiryTime = getPrefs().getString("forced_subscription_expiry_time", null);
        // The key's default is null. Any value ObvivioUtils.isEmpty accepts gives null, and
        // anything else is parsed by CalendarUtils.getCalendarFromCouponStr.
        return ObvivioUtils.isEmpty(expiryTime) ? null : CalendarUtils.getCalendarFromCouponStr(expiryTime);
    }

    public boolean isForcedSubscriptionEnabled() {
        return getPrefs().getBoolean("is_forced_subscription_enabled", false);
    }

    public boolean isStripeEnabled() {
        // Defaults to true, so Stripe counts as enabled until a false value is stored.
        return getPrefs().getBoolean("is_stripe_enabled", true);
    }

    public void setForcedSubscriptionExpiryTime(String forcedSubscriptionExpiryTime) {
        // The string is stored after HMeStringUtils.replaceLastSpaceWithPlus, so the getter parses
        // that altered form rather than the raw argument.
        getEditor().putString("forced_subscription_expiry_time", HMeStringUtils.replaceLastSpaceWithPlus(forcedSubscriptionExpiryTime))
                .apply();
    }

    public void setForcedSubscriptionEnabled(boolean forcedSubscriptionEnabled) {
        getEditor().putBoolean("is_forced_subscription_enabled", forcedSubscriptionEnabled)
                .apply();
    }

    public void setStripeEnabled(boolean stripeEnabled) {
        getEditor().putBoolean("is_stripe_enabled", stripeEnabled)
                .apply();
    }

    /** Puts the forced subscription config the server sends, as its JSON text (null removes it); the caller commits. */
    public ForcedSubscriptionPreference setForcedSubscriptionConfig(JsonObject config) {
        if (config == null) {
            getEditor().remove("forced_subscription_config");
        } else {
            getEditor().putString("forced_subscription_config", config.toString());
        }
        return this;
    }
}
