package com.obvivio.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivio.basic.ObvivioApp;

/**
 * The coupon the user applied to the older pricing screens (PricingPlansActivity, PremiumPaymentActivity):
 * its code, sent with a payment, and its discount in percent, kept in the coupon's own preferences file.
 * No coupon: a null code and a 0% discount.
 */
public class CouponHelper {

    private static final String FILE = "coupon_preferences";

    private final SharedPreferences prefs;

    public CouponHelper() {
        prefs = ObvivioApp.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getCouponCode() {
        return prefs.getString("coupon_code", null);
    }

    public int getDiscountPercentage() {
        return getCouponCode() == null ? 0 : prefs.getInt("discount_percentage", 0);
    }

    /** Records whether the user's free trial has ended; saved when the caller applies the returned editor. */
    public SharedPreferences.Editor setFreeTrialEnded(boolean ended) {
        return prefs.edit().putBoolean("free_trial_ended", ended);
    }
}
