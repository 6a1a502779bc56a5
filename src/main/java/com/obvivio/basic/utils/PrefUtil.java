/*
 * Keeps small app settings in the default SharedPreferences through one lazily created instance:
 * sync timestamps, URLs, group and level data, display flags, and deprecated Firebase token
 * fields. Getters return a fixed default when a key is absent, and most setters write
 * synchronously with commit. The refresh checks pass a stored sync time to
 * ApiUtils.shouldRefreshApi.
 */
package com.obvivio.basic.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obvivio.base.BaseApplication;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.BaseSharedPreference;
import com.obvivio.basic.models.GroupResponse;

/**
 * Preferences kept in the app's default shared preferences.
 */

public class PrefUtil extends BaseSharedPreference {

    /**
     * Renaming any of these key strings leaves values written under the old name unread.
     */
    private static final String KEY_ALL_EXPERTS_SYNC_TIME = "all_experts_last_sync_time";
    private static final String KEY_CURRENT_STICKY_NOTIFICATION = "current_sticky_notification";
    private static final String KEY_NEXT_URL = "next_url";
    private static final String KEY_USER_IN_GROUP = "user_in_group";
    private static final String KEY_FIREBASE_AUTH_KEY = "firebase_auth_token_key";
    private static final String KEY_FIREBASE_AUTH_SYNC_TIME = "firebase_auth_sync_time";
    private static final String KEY_EXIT_URL = "exit_confirmation";
    private static final String KEY_SHOW_MEDICAL_SPLASH = "show_medical_splash";
    private static final String KEY_GROUP_V2 = "group_v2";
    private static final String KEY_DISCLAIMER_URL = "disclaimer_url";
    private static final String KEY_CORPORATE_USER = "corporate_user";
    private static final String KEY_LEVELS_INFO = "levels";
    private static PrefUtil instance;

    private PrefUtil(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    @NonNull
    public static synchronized PrefUtil instance() {
        // Because the method is synchronized, concurrent first calls share one instance, bound to
        // the default preferences of BaseApplication.getContext().
        if (null == instance) {
            instance = new PrefUtil(PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()));
        }
        return instance;
    }

    public boolean canShowMedicalSplash() {
        return this.getPrefs().getBoolean(KEY_SHOW_MEDICAL_SPLASH, false);
    }

    /**
     * Returns 0 when no sync was ever recorded; isAllocatedExpertPending tells that case apart by
     * checking whether the key exists.
     */
    public long getAllocatedExpertsSyncToken() {
        return this.getPrefs().getLong(KEY_ALL_EXPERTS_SYNC_TIME, 0);
    }

    public String getCurrentNotificationString() {
        return this.getPrefs().getString(KEY_CURRENT_STICKY_NOTIFICATION, null);
    }

    public String getDisclaimerUrl() {
        return this.getPrefs().getString(KEY_DISCLAIMER_URL, null);
    }

    public String getExitConfirmationUrl() {
        return this.getPrefs().getString(KEY_EXIT_URL, null);
    }

    @Deprecated
    public String getFireBaseAuthToken() {
        // Defaults to an empty string, unlike the other string getters, which return null.
        return this.getPrefs().getString(KEY_FIREBASE_AUTH_KEY, "");
    }

    @Deprecated
    public long getFirebaseSyncTime() {
        return this.getPrefs().getLong(KEY_FIREBASE_AUTH_SYNC_TIME, 0);
    }

    public GroupResponse getGroups() {
        // Returns null when nothing is stored or when the JSON cannot be turned into a
        // GroupResponse; parse errors are logged, not thrown.
        String groupPrefsBlob = this.getPrefs().getString(KEY_GROUP_V2, null);
        if (groupPrefsBlob != null) {
            try {
                return new Gson().fromJson(groupPrefsBlob, GroupResponse.class);
            } catch (JsonSyntaxException | IncompatibleClassChangeError exception) {
                CrashReporter.logException(exception);
            }
        }
        return null;
    }

    public String getLevels() {
        return this.getPrefs().getString(KEY_LEVELS_INFO, null);
    }

    public String getNextUrl() {
        return this.getPrefs().getString(KEY_NEXT_URL, null);
    }

    public String getUserInGroup() {
        return this.getPrefs().getString(KEY_USER_IN_GROUP, null);
    }

    /**
     * True until setAllocatedExpertsSyncToken first writes the key, whatever value is stored after
     * that.
     */
    public boolean isAllocatedExpertPending() {
        return !this.getPrefs().contains(KEY_ALL_EXPERTS_SYNC_TIME);
    }

    public boolean isCorporateEligibleUser() {
        return this.getPrefs().getBoolean(KEY_CORPORATE_USER, false);
    }

    /**
     * Checks if the corporate user is required to join.
     *
     * @return true, if a next url is stored
     */
    public boolean isCorporateJoinRequired() {
        return ObvivioUtils.isNotEmpty(this.getNextUrl());
    }

    public void setAllocatedExpertsSyncToken() {
        // Stores the current time and saves with apply, so this write is asynchronous while the
        // other setters use commit.
        this.getEditor().putLong(KEY_ALL_EXPERTS_SYNC_TIME, System.currentTimeMillis());
        this.getEditor().apply();
    }

    public void setCorporateEligibleUser(boolean corporateUser) {
        this.getEditor().putBoolean(KEY_CORPORATE_USER, corporateUser).commit();
    }

    public void setCurrentSolroNex(String title) {
        // Writes the value that getCurrentNotificationString reads back.
        this.getEditor().putString(KEY_CURRENT_STICKY_NOTIFICATION, title).commit();

    }

    public void setDisclaimerUrl(String url) {
        this.getEditor().putString(KEY_DISCLAIMER_URL, url).commit();
    }

    public void setExitConfirmationUrl(String exitConfirmationUrl) {
        this.getEditor().putString(KEY_EXIT_URL, exitConfirmationUrl).commit();
    }

    @Deprecated
    public void setFireBaseAuthToken(@Nullable String firebaseAuthToken) {
        // Passing null removes the key from SharedPreferences, after which getFireBaseAuthToken
        // returns its empty-string default.
        this.getEditor().putString(KEY_FIREBASE_AUTH_KEY, firebaseAuthToken).commit();
    }

    @Deprecated
    public void setFirebaseSyncTime() {
        this.getEditor().putLong(KEY_FIREBASE_AUTH_SYNC_TIME, System.currentTimeMillis()).commit();
    }

    public void setLevels(String levelsJson) {
        this.getEditor().putString(KEY_LEVELS_INFO, levelsJson).commit();
    }

    public void setNextUrl(String nextUrl) {
        this.getEditor().putString(KEY_NEXT_URL, nextUrl).commit();
    }

    public void setShowMedicalSplash(boolean doShow) {
        this.getEditor().putBoolean(KEY_SHOW_MEDICAL_SPLASH, doShow).commit();
    }

    public void setUserInGroup(String theSetOfGroups) {
        this.getEditor().putString(KEY_USER_IN_GROUP, theSetOfGroups).commit();
    }

    public boolean shouldRefreshAllocatedExperts() {
        // Both expert refresh checks use the same stored time and differ only in the limit passed
        // to ApiUtils.shouldRefreshApi; a time that was never set is passed as 0.
        return ApiUtils.shouldRefreshApi(getAllocatedExpertsSyncToken(), 3);
    }

    public boolean shouldRefreshAllocatedExpertsForSmallerTimeLimit() {
        return ApiUtils.shouldRefreshApi(getAllocatedExpertsSyncToken(), 10);
    }

    @Deprecated
    public boolean shouldRefreshFirebaseAuthToken() {
        return ApiUtils.shouldRefreshApi(getFirebaseSyncTime(), 15);
    }
}
