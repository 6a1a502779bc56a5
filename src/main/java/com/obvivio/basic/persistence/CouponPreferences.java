/*
 * Stores a known coupon code, its expiry text, a discount percentage and a JSON list of plans in
 * the private "coupon_pref" file. Setters put values on the shared editor and return this for
 * chaining, without applying them here. The expiry is kept as text and turned into a Calendar by
 * CalendarUtils on every read. isKnownCouponCodeValid combines the stored code with that expiry to
 * decide whether the coupon still applies at the current time.
 */
package com.obvivio.basic.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.Calendar;

public class CouponPreferences extends BaseSharedPreference {

    private static CouponPreferences instance;

    public CouponPreferences(SharedPreferences prefs) {
        super(prefs);
    }

    public static CouponPreferences getInstance() {
        if (instance == null) {
            instance = new CouponPreferences(ObvivioApp.getInstance().getSharedPreferences("coupon_pref", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public CouponPreferences setKnownCouponCode(String couponCode) {
        getEditor().putString("known_coupon_code", couponCode);
        return this;
    }

    public CouponPreferences setKnownCouponCodeExpiry(String dateStr) {
        // The date text is transformed by HMeStringUtils before it is stored. The getters read it
        // back unchanged, so CalendarUtils always parses the transformed form.
        getEditor().putString("known_coupon_code_expiry_time", HMeStringUtils.replaceLastSpaceWithPlus(dateStr));
        return this;
    }

    public CouponPreferences setDiscountPercentage(float discountPercentage) {
        getEditor().putFloat("discount_percentage", discountPercentage);
        return this;
    }

    public CouponPreferences setDiscountIncludedPlans(@Nullable String jsonStr) {
        // When ObvivioUtils.isEmpty accepts the input, the key is removed, so
        // getDiscountIncludedPlans then returns null instead of an empty value.
        if (ObvivioUtils.isEmpty(jsonStr)) {
            getEditor().remove("discount_included_plans");
        } else {
            getEditor().putString("discount_included_plans", jsonStr);
        }
        return this;
    }

    public float getDiscountPercentage() {
        return getPrefs().getFloat("discount_percentage", 0);
    }

    @Nullable
    public String getDiscountIncludedPlans() {
        return getPrefs().getString("discount_included_plans", null);
    }

    public String getKnownCouponCode() {
        return getPrefs().getString("known_coupon_code", null);
    }

    @Nullable
    public String getKnownCouponCodeExpiryDuration() {
        String validCouponExpiryStr = getPrefs().getString("known_coupon_code_expiry_time", null);

        if (ObvivioUtils.isEmpty(validCouponExpiryStr)) {
            return null;
        }

        Calendar couponCalendar = CalendarUtils.getCalendarFromCouponStr(validCouponExpiryStr);
        return CalendarUtils.getCalenderDuration(couponCalendar);
    }

    @Nullable
    public Calendar getKnownCouponCodeExpiry() {
        String validCouponExpiryStr = getPrefs().getString("known_coupon_code_expiry_time", null);

        if (ObvivioUtils.isEmpty(validCouponExpiryStr)) {
            return null;
        }

        return CalendarUtils.getCalendarFromCouponStr(validCouponExpiryStr);
    }

    public boolean isKnownCouponCodeValid() {
        // Checks in order that a code is stored, that an expiry is stored, and that the current
        // time is at or before the expiry. For example, an expiry 1000 ms ahead counts as valid,
        // and one 1 ms in the past does not.
        if (getKnownCouponCode() == null) {
            return false;
        }

        Calendar calendar = getKnownCouponCodeExpiry();
        if (calendar == null) {
            return false;
        }

        long timeDiff = calendar.getTimeInMillis();
        // An expiry exactly equal to the current millisecond still counts as valid.
        return System.currentTimeMillis() <= timeDiff;
    }
}
