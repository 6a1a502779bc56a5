/*
 * Stores the list of discounts as one Gson JSON string in the "discounts" file and reads it back
 * as List<Discount>. Before saving, each discount that has both a coupon code and an expiry gets
 * the code, its percentage and the expiry appended as query parameters to its detail and target
 * URLs. saveDiscounts only stages the write, which the caller applies.
 */
package com.obvivio.basic.plans.discounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;

import java.util.List;

import json.GsonProvider;

/**
 * Pref storage for discounts
 */
public class DiscountsPreference extends BaseSharedPreference {
    private static DiscountsPreference instance;

    public DiscountsPreference(SharedPreferences prefs) {
        super(prefs);
    }

    public static DiscountsPreference getInstance() {
        if (instance == null) {
            instance = new DiscountsPreference(ObvivioApp.getInstance().getSharedPreferences("discounts", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public void clearDiscounts() {
        getEditor().remove("discounts_json").commit();
    }

    /**
     * Returns null when nothing is stored or the JSON does not parse; parse failures are logged.
     */
    public List<Discount> getDiscounts() {
        final String response = getPrefs().getString("discounts_json", null);
        if (response != null) {
            try {
                return GsonProvider.getGson().fromJson(response, new TypeToken<List<Discount>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                CrashReporter.logException(e);
            }
        }
        return null;
    }

    /**
     * The list must not be null and is changed in place. A saved_timestamp of the current time is
     * staged together with the JSON.
     */
    public DiscountsPreference saveDiscounts(List<Discount> discounts) {
        for (Discount discount : discounts) {
            final String couponCode = discount.getCouponCode();
            final String detailUrl = discount.getDetailUrl();
            final String targetUrl = discount.getTargetUrl();
            final String expiresAt = discount.getExpiresAt();
            if (couponCode != null && expiresAt != null) {
                // append code, discount and expiry directly to the URLs
                discount.setDetailUrl(appendCouponCode(discount, detailUrl));
                discount.setTargetUrl(appendCouponCode(discount, targetUrl));
            }
        }
        getEditor().putString("discounts_json", GsonProvider.getGson().toJson(discounts))
                .putLong("saved_timestamp", System.currentTimeMillis());
        return this;
    }

    private String appendCouponCode(Discount discount, String url) {
        // A URL that already contains "coupon_code=" is left alone, so saving twice does not add
        // the parameters again. For example "/offer" with code SAVE10 at 10 percent becomes
        // "/offer?coupon_code=SAVE10&discount=10&expiry=" followed by the encoded expiry, while
        // "/offer?a=1" gets "&coupon_code=..." instead.
        if (url != null && !url.contains("coupon_code=")) {
            url += (url.contains("?") ? "&" : "?") + "coupon_code=" + Uri.encode(discount.getCouponCode());
            url += "&discount=" + discount.getDiscountPercentage();
            url += "&expiry=" + Uri.encode(discount.getExpiresAt());
        }
        return url;
    }
}
