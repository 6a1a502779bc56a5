/*
 * Keeps referral state in the private "referral_pref" SharedPreferences file behind a lazily
 * created singleton. That state is counters, flags, messages, a stored referral code, a
 * JSON-serialized fetch time, config-derived referral info and two generations of referral data.
 * The two referral data objects are also held in memory: their getters return the held copy, or
 * else parse the stored JSON with Gson and keep the result. onClear and onRemove drop the held
 * copies so they don't outlive the stored values. Most setters commit immediately, but
 * setReferralData, setReferralDataV2 and setLastFetchTime only put values on the editor without
 * committing and return this for chaining.
 */
package com.obvivio.basic.referral;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.referral.models.ReferralData;
import com.obvivio.basic.rest.models.ConfigSettingsData;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.Calendar;

import json.GsonProvider;
import referral.NavMenus;
import app.invitefriends.ReferralDetails;

public class ReferralManager extends BaseSharedPreference {

    private static ReferralManager instance;
    /**
     * In-memory copy of the REFERRAL_DATA_KEY value; it is null until read or set, and reset when
     * that key is removed or the preferences are cleared.
     */
    @Nullable
    private ReferralData cachedReferralData = null;
    /**
     * Same role as cachedReferralData, for the REFERRAL_DATA_KEY_V2 value.
     */
    @Nullable
    private ReferralDetails cachedReferralDataV2 = null;

    private ReferralManager(SharedPreferences pref) {
        super(pref);
    }

    public static ReferralManager getInstance() {
        if (instance == null) {
            // The first call fixes the preference file for the life of the process.
            SharedPreferences pref = ObvivioApp.getInstance().getSharedPreferences("referral_pref", Context.MODE_PRIVATE);
            instance = new ReferralManager(pref);
        }
        return instance;
    }

    /**
     * Last updated time of referral data
     */
    private static final String PREF_KEY_LAST_FETCH_TIME = "referral_data_last_fetch_time";
    /**
     * Package-private, unlike the other keys, so other classes in this package can use the key
     * directly.
     */
    static final String PREF_KEY_LOGIN_SIGNUP_ERROR_MSG = "referral_error_msg_login_signup";
    /**
     * Keeps a count of the number of times the credits dialog has been shown to the user
     */
    private static final String PREF_KEY_CREDITS_DIALOG_SHOWN_COUNT = "credits_dialog_shown_count";

    private static final String PREF_KEY_CREDITS_EARNED_LOGIN_SIGNUP = "credits_earned_login_signup";

    private static final String PREF_KEY_POST_USER_VERIFICATION = "referral_post_user_verification";
    /**
     * Referral info taken from the config settings
     */
    private static final String REFERRAL_INFO = "referral_info";
    /**
     * This is the updationed date of above pref key
     */
    private static final String INFO_UPDATE_DATE = "info_update_date";

    private static final String PREF_KEY_REFERRAL_CODE_APPLIED_DURING_SIGNUP = "referral_code_applied_during_signup";

    /**
     * The key for sharedpreference containing ReferralData information
     */
    private static final String REFERRAL_DATA_KEY = "referral_data";
    private static final String REFERRAL_DATA_KEY_V2 = "referral_data_v2";

    private static final String PREF_KEY_REFERRAL_CODE = "stored_referral_code";

    /**
     * After this removal getLastFetchTime returns null until setLastFetchTime is used and its edit
     * is committed.
     */
    public void clearLastFetchTime() {
        getEditor().remove(PREF_KEY_LAST_FETCH_TIME).commit();
    }

    /**
     * Gets number of times the credits dialog was shown to the user
     */
    public int getCreditsDialogShownCount() {
        return getPrefs().getInt(PREF_KEY_CREDITS_DIALOG_SHOWN_COUNT, 0);
    }

    public int getCreditsEarnedLoginSignup() {
        return getPrefs().getInt(PREF_KEY_CREDITS_EARNED_LOGIN_SIGNUP, 0);
    }

    public String getPostUserVerification() {
        return getPrefs().getString(PREF_KEY_POST_USER_VERIFICATION, null);
    }

    @Nullable
    public Calendar getLastFetchTime() {
        // The time is kept as Gson JSON of a Calendar, as setLastFetchTime writes it; missing or
        // empty text gives null.
        String lastFetchTimeJson = getPrefs().getString(PREF_KEY_LAST_FETCH_TIME, null);
        if (TextUtils.isEmpty(lastFetchTimeJson)) {
            return null;
        }
        try {
            return GsonProvider.getGson().fromJson(lastFetchTimeJson, Calendar.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    @Nullable
    public ReferralDetails getReferralDetails() {
        // The held copy takes priority over the preference, so a value given to setReferralDataV2
        // is returned here even before its edit is committed.
        if (cachedReferralDataV2 != null) {
            return cachedReferralDataV2;
        }
        String referralDetailV2Json = getPrefs().getString(REFERRAL_DATA_KEY_V2, null);
        if (TextUtils.isEmpty(referralDetailV2Json)) {
            return null;
        }

        try {
            cachedReferralDataV2 = GsonProvider.getGson().fromJson(referralDetailV2Json, ReferralDetails.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }

        return cachedReferralDataV2;
    }

    @Nullable
    public String getLoginSignupErrorMsg() {
        return getPrefs().getString(PREF_KEY_LOGIN_SIGNUP_ERROR_MSG, null);
    }

    @Nullable
    public NavMenus getReferralInfo() {
        // Parsed anew on every call with no in-memory copy; unreadable JSON is logged and gives
        // null.
        String finalInfo = getPrefs().getString(REFERRAL_INFO, null);
        if (ObvivioUtils.isEmpty(finalInfo)) {
            return null;
        }
        try {
            return GsonProvider.getGson().fromJson(finalInfo, NavMenus.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    /**
     * Reads the same key as getReferralInfoFetchedAt, giving 0 when saveReferralInfo has never
     * run.
     */
    long getInfoUpdateDate() {
        return getPrefs().getLong(INFO_UPDATE_DATE, 0);
    }

    public void incrementCreditsDialogShownCount() {
        // Read-then-write: starting from the default 0, the first call stores 1 and the next
        // stores 2.
        int count = getCreditsDialogShownCount();
        getEditor().putInt(PREF_KEY_CREDITS_DIALOG_SHOWN_COUNT, ++count).commit();
    }

    public Boolean getReferralCodeAppliedDuringSignup() {
        return getPrefs().getBoolean(PREF_KEY_REFERRAL_CODE_APPLIED_DURING_SIGNUP, false);
    }

    public void setPostUserVerification(String postUserVerification) {
        // Null or empty values are ignored, which leaves any earlier value in place.
        if (ObvivioUtils.isEmpty(postUserVerification)) {
            return;
        }
        getEditor().putString(PREF_KEY_POST_USER_VERIFICATION, postUserVerification).commit();
    }

    @Override
    public void onClear() {
        // The held copies are dropped along with the stored values so the getters don't return
        // data that was cleared.
        super.onClear();
        cachedReferralData = null;
        cachedReferralDataV2 = null;
    }

    @Override
    public void onRemove(@NonNull String key) {
        super.onRemove(key);
        // Only the two data keys have in-memory copies; other removed keys need nothing more here.
        if (REFERRAL_DATA_KEY.equals(key)) {
            cachedReferralData = null;
        }
        if (REFERRAL_DATA_KEY_V2.equals(key)) {
            cachedReferralDataV2 = null;
        }
    }

    public void setCreditsEarnedLoginSignup(int earnedCredits) {
        getEditor().putInt(PREF_KEY_CREDITS_EARNED_LOGIN_SIGNUP, earnedCredits).commit();
    }

    /**
     * When the referral info was last saved from the config settings, in epoch millis; 0 if never.
     */
    public long getReferralInfoFetchedAt() {
        return getPrefs().getLong(INFO_UPDATE_DATE, 0L);
    }

    /**
     * A referral code kept until it can be submitted; null when none is stored.
     */
    public String getReferralCode() {
        return getPrefs().getString(PREF_KEY_REFERRAL_CODE, null);
    }

    public void setReferralCode(String referralCode) {
        getEditor().putString(PREF_KEY_REFERRAL_CODE, referralCode).commit();
    }

    public void setReferralCodeAppliedDuringSignup(Boolean isApplied) {
        getEditor().putBoolean(PREF_KEY_REFERRAL_CODE_APPLIED_DURING_SIGNUP, isApplied).commit();
    }

    /**
     * The referral data setReferralData stored: the in-memory copy once read, else parsed from the preference; null
     * when none is stored or it can't be read.
     */
    @Nullable
    public ReferralData getReferralData() {
        if (cachedReferralData != null) {
            return cachedReferralData;
        }
        String referralDataJson = getPrefs().getString(REFERRAL_DATA_KEY, null);
        if (TextUtils.isEmpty(referralDataJson)) {
            return null;
        }
        try {
            cachedReferralData = GsonProvider.getGson().fromJson(referralDataJson, ReferralData.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return cachedReferralData;
    }

    /**
     * Saves the received referral data in sharedpreferences, and keeps a reference to the cached data
     * that is just set as well
     *
     * @return This for chained calls
     */
    public ReferralManager setReferralData(ReferralData cachedReferralData) {
        // The in-memory copy is set first and is what getReferralData returns; this method puts
        // the JSON on the editor but doesn't commit it.
        this.cachedReferralData = cachedReferralData;
        getEditor().putString(REFERRAL_DATA_KEY, GsonProvider.getGson().toJson(cachedReferralData));
        return this;
    }

    public ReferralManager setReferralDataV2(@Nullable ReferralDetails referralDetails) {
        // Null clears the copy and puts a removal of the key on the editor.
        if (referralDetails == null) {
            cachedReferralDataV2 = null;
            getEditor().remove(REFERRAL_DATA_KEY_V2);
            return this;
        }
        cachedReferralDataV2 = referralDetails;
        // If serialization fails the error is logged, but the copy keeps the new details.
        try {
            getEditor().putString(REFERRAL_DATA_KEY_V2, GsonProvider.getGson().toJson(referralDetails));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return this;
    }

    public void setLoginSignupErrorMsg(String errorMsg) {
        getEditor().putString(PREF_KEY_LOGIN_SIGNUP_ERROR_MSG, errorMsg).commit();
    }

    /**
     * Saves the referral info from the config settings together with the time of the update
     */
    public void saveReferralInfo(ConfigSettingsData configSettingsData) {
        SharedPreferences.Editor editor = getEditor();
        // The info and its save time go into one commit, so they are written together; the time
        // comes from DateUtils2.getCalendar in epoch millis.
        editor.putString(REFERRAL_INFO, GsonProvider.getGson().toJson(configSettingsData.getReferralInfo()));
        editor.putLong(INFO_UPDATE_DATE, DateUtils2.getCalendar().getTimeInMillis());
        editor.commit();
    }

    /**
     * Sets the last fetch time for referral data
     *
     * @return this For chained calls
     */
    public ReferralManager setLastFetchTime(@NonNull Calendar lastFetchTime) {
        // Stored as Gson JSON that getLastFetchTime parses back; this edit is not committed here.
        getEditor().putString(PREF_KEY_LAST_FETCH_TIME, GsonProvider.getGson().toJson(lastFetchTime));
        return this;
    }
}
