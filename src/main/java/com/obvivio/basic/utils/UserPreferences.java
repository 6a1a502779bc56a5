package com.obvivio.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.constants.ReferralStatus;
import com.obvivio.basic.models.PremiumPlan;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The older services' user settings: the credentials they put in a URL's query (the signed-in profile's
 * username and API key) and what they store from the server (today's burnt kcal, macros and budget, the
 * Moves connection, the address status), kept in their own preferences file. Setters chain; commit() saves.
 */
public class UserPreferences {

    private static final String FILE = "user_preferences";

    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public UserPreferences(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static Profile profile() {
        return ObvivioApp.getInstance().getProfile();
    }

    private String credentials() {
        Profile profile = profile();
        return "username=" + Uri.encode(profile.getUsername()) + "&api_key=" + Uri.encode(profile.getApiKey());
    }

    /** The credentials as a URL's query, for a URL without one. */
    public String getUrlParams() {
        return "?" + credentials();
    }

    /** The credentials as a URL's query, for a URL without one. */
    public String getQueryParams() {
        return "?" + credentials();
    }

    /** The credentials as a URL's query, for a URL without one. */
    public String getAuthQuery() {
        return "?" + credentials();
    }

    /** The credentials added to a URL's query. */
    public String getAuthParams() {
        return "&" + credentials();
    }

    public String getEmail() {
        return profile().getEmail();
    }

    public String getName() {
        return profile().getName();
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) editor = prefs.edit();
        return editor;
    }

    public UserPreferences setBurntKcal(float kcal) {
        edit().putFloat("burnt_kcal", kcal);
        return this;
    }

    public UserPreferences setProtein(double grams) {
        edit().putFloat("protein", (float) grams);
        return this;
    }

    public UserPreferences setFat(double grams) {
        edit().putFloat("fat", (float) grams);
        return this;
    }

    public UserPreferences setCarbs(double grams) {
        edit().putFloat("carbs", (float) grams);
        return this;
    }

    public UserPreferences setBudgetKcal(double kcal) {
        edit().putFloat("budget_kcal", (float) kcal);
        return this;
    }

    public UserPreferences setMovesAuthPending(boolean pending) {
        edit().putBoolean("moves_auth_pending", pending);
        return this;
    }

    public UserPreferences setMovesConnected(boolean connected) {
        edit().putBoolean("moves_connected", connected);
        return this;
    }

    public UserPreferences setAddressStatus(String status) {
        edit().putString("address_status", status);
        return this;
    }

    public Profile.MembershipStatus getAccountStatus() {
        return profile().getMembershipStatus();
    }

    public String getUserFirstName() {
        return profile().getFirstName();
    }

    public String getUserLastName() {
        return profile().getLastName();
    }

    public String getUserName() {
        return profile().getName();
    }

    /** Starts (or ends) the free trial on the profile; saved by commit(). */
    public UserPreferences setFreeTrialActive(boolean active) {
        profile().setFreeTrialActivated(active);
        return this;
    }

    /** A payment was handed to the gateway and its outcome is not known yet. */
    public void markPaymentPending() {
        prefs.edit().putBoolean("payment_pending", true).apply();
    }

    public boolean isFloraChallengeJoined() {
        return prefs.getBoolean("flora_challenge_joined", false);
    }

    public UserPreferences setFloraChallengeJoined(boolean joined) {
        edit().putBoolean("flora_challenge_joined", joined);
        return this;
    }

    /** Saves what was set here and on the profile. */
    public boolean commit() {
        profile().commit();
        if (editor == null) return true;
        boolean saved = editor.commit();
        editor = null;
        return saved;
    }

    // The pricing and payment screens' settings (PricingPlansActivity, PremiumPaymentActivity, PostPurchaseActivity).

    /** No signed-in user: a purchase first asks the user to log in. */
    public boolean isLoginRequired() {
        return TextUtils.isEmpty(profile().getApiKey());
    }

    public String getPhoneNumber() {
        return profile().getPhoneNumber();
    }

    /** The user's mobile number, on the profile; saved by commit(). */
    public UserPreferences setPhoneNumber(String phoneNumber) {
        profile().setPhoneNumber(phoneNumber);
        return this;
    }

    public String getReferralCode() {
        return profile().getReferralCode();
    }

    public boolean hasReferralCode() {
        return !TextUtils.isEmpty(getReferralCode());
    }

    /** What the server said of the referral code (stored as "referral_status"); null until it was checked. */
    public ReferralStatus getReferralStatus() {
        String status = prefs.getString("referral_status", null);
        if (status == null) return null;
        try {
            return ReferralStatus.valueOf(status);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The referral's discount in percent (stored as "referral_discount"); 0 without one. */
    public int getReferralDiscount() {
        return prefs.getInt("referral_discount", 0);
    }

    /** Only the LK gateway is offered (stored as "lk_payment_only"). */
    public boolean isLkPaymentOnly() {
        return prefs.getBoolean("lk_payment_only", false);
    }

    /** A payment outcome is no longer awaited (the mark markPaymentPending set). */
    public void clearPendingPurchase() {
        prefs.edit().remove("payment_pending").apply();
    }

    /** The plan the user bought, from the profile; null for a free user. */
    public PremiumPlan getCurrentPlan() {
        return profile().getPurchasedPlan();
    }

    public boolean hasPlan() {
        return getCurrentPlan() != null;
    }

    public PremiumPlan getPlan() {
        return getCurrentPlan();
    }

    private int planMonths() {
        PremiumPlan plan = getCurrentPlan();
        return plan == null ? 0 : plan.getDurationInMonths();
    }

    public boolean isMonthlySubscriber() {
        return planMonths() == 1;
    }

    public boolean isQuarterlySubscriber() {
        return planMonths() == 3;
    }

    public boolean isYearlySubscriber() {
        return planMonths() == 12;
    }

    /** The plans a premium user can upgrade to (the upgrade plans response kept as "upgrade_plans"); empty without. */
    public List<PremiumPlan> getUpgradePlans() {
        List<PremiumPlan> plans = new ArrayList<>();
        String json = prefs.getString("upgrade_plans", null);
        if (json == null) return plans;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                PremiumPlan plan = PremiumPlan.createFromJson(array.getJSONObject(i).toString());
                if (plan != null) plans.add(plan);
            }
        } catch (Exception e) {
            plans.clear();
        }
        return plans;
    }

    /** The user's plan is the longest one sold, so there is nothing to upgrade to (stored as "has_highest_plan"). */
    public boolean hasHighestPlan() {
        return prefs.getBoolean("has_highest_plan", false);
    }
}
