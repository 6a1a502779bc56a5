/*
 * Holds Google Fit settings and sync state on top of GoogleFitPrefs, through a lazily created
 * singleton. Each per-activity switch is stored under a key built from the activity name. Each
 * change raises a dirty flag that stays set until resetDirtyBit clears it, letting a consumer
 * detect edits since its last check. Setters come in two kinds: some call apply() themselves,
 * while the chainable ones only stage on the shared editor and return this, so the caller must
 * apply before the values can be read back. Several setters also record a non-fatal exception with
 * CrashReporter as a change log.
 */
package com.obvivio.basic.persistence;

import com.google.gson.JsonObject;
import android.text.TextUtils;

import com.obvivio.base.persistence.GoogleFitPrefs;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;

/**
 * Class to manage the SharedPreferences for GoogleFit Data
 */
public class GoogleFitPreference extends GoogleFitPrefs {
    private static GoogleFitPreference instance = null;

    public GoogleFitPreference() {
        super(ObvivioApp.getInstance());
    }

    public static GoogleFitPreference getInstance() {
        if (instance == null) {
            instance = new GoogleFitPreference();
        }
        return instance;
    }

    /**
     * For example, activity name "running" maps to key "activity_enabled:running", and a null name
     * gives "activity_enabled:null" through string concatenation.
     */
    private String activityEnabledKey(String activityName) {
        return "activity_enabled:" + activityName;
    }

    /**
     * Falls back to the caller's default when this activity has never been set; the default is not
     * written to storage.
     */
    public boolean isActivityEnabled(String activityName, boolean isEnabledByDefault) {
        return getPrefs().getBoolean(activityEnabledKey(activityName), isEnabledByDefault);
    }

    private void setDirtyBit(boolean dirty) {
        getEditor().putBoolean("dirty_bit_activity_enabled", dirty).apply();
    }

    public boolean isDirtyBitActivityEnabled() {
        return getPrefs().getBoolean("dirty_bit_activity_enabled", false);
    }


    public void resetDirtyBit() {
        setDirtyBit(false);
    }

    public boolean isGfitDailyStepQueryEnabled() {
        return getPrefs().getBoolean("is_gfit_daily_step_query_enabled", true);
    }

    /**
     * The dirty flag is set after the switch is written, even when the value did not change, and
     * an exception naming the activity and its new state is logged with CrashReporter.
     */
    public void setActivityEnabled(String activityName, boolean enable) {
        getEditor().putBoolean(activityEnabledKey(activityName), enable).apply();
        setDirtyBit(true);
        CrashReporter.logException(new Exception("GoogleFit: Activity " + activityName + ", enabled = " + enable));
    }

    public boolean isGfitDialogDismissedByUser() {
        return getPrefs().getBoolean("gfit_dialog_dismissed_by_user", false);
    }

    public GoogleFitPreference setGfitDialogDismissedByUser(boolean isDismissedByUser){
        getEditor().putBoolean("gfit_dialog_dismissed_by_user", isDismissedByUser);
        return this;
    }

    public GoogleFitPreference setGfitDailyStepQueryEnabled(boolean isGfitDailyStepQueryEnabled){
        getEditor().putBoolean("is_gfit_daily_step_query_enabled", isGfitDailyStepQueryEnabled);
        return this;
    }

    /**
     * Marks that Google Fit data has to be synced again from the start. Staged only; the caller
     * applies the shared editor.
     */
    public GoogleFitPreference setResyncRequired(boolean resyncRequired) {
        getEditor().putBoolean("gfit_resync_required", resyncRequired);
        return this;
    }

    /** Whether Google Fit data has to be synced again from the start (see setResyncRequired). */
    public boolean isResyncRequired() {
        return getPrefs().getBoolean("gfit_resync_required", false);
    }

    public String getLastSyncErrorCode() {
        return getPrefs().getString("last_sync_error_code", "");
    }

    public void setLastSyncErrorCode(String errorCode) {
        getEditor().putString("last_sync_error_code", errorCode).apply();
        // Only a non-empty code is logged. Storing null or "" clears the visible error without a
        // log entry, and the getter then returns "".
        if (!TextUtils.isEmpty(errorCode)) {
            CrashReporter.logException(new Exception("GoogleFit: LAST_SYNC_ERROR_CODE =" + errorCode));
        }
    }

    public String getLastSyncErrorMessage() {
        return getPrefs().getString("last_sync_error_message", "");
    }

    public void setLastSyncErrorMessage(String errorMessage) {
        getEditor().putString("last_sync_error_message", errorMessage).apply();
        // Same rule as the error code: an empty or null message is stored but not logged.
        if (!TextUtils.isEmpty(errorMessage)) {
            CrashReporter.logException(new Exception("GoogleFit: LAST_SYNC_ERROR_MESSAGE =" + errorMessage));
        }
    }

    public float getHeight(){
        // -1 marks a height that was never stored. setHeight only stages, so a new value is not
        // visible here until the editor is applied.
        return getPrefs().getFloat("heightInFloat", -1f);
    }

    public GoogleFitPreference setHeight(float heightInFloat){
        getEditor().putFloat("heightInFloat", heightInFloat);
        return this;
    }

    public float getWeight(){
        // -1 likewise marks a missing weight, and setWeight also only stages.
        return getPrefs().getFloat("weightInFloat", -1f);
    }

    public GoogleFitPreference setWeight(float weightInFloat){
        getEditor().putFloat("weightInFloat", weightInFloat);
        return this;
    }

    /** The Google account name stored when Fit was connected; null before that. */
    public String getAccountName() {
        return getPrefs().getString("gfit_account_name", null);
    }

    public GoogleFitPreference setAccountName(String accountName) {
        getEditor().putString("gfit_account_name", accountName);
        return this;
    }

    public boolean areOtherActivitiesEnabled() {
        return getPrefs().getBoolean("otherActivitiesEnabled", true);
    }

    public GoogleFitPreference setOtherActivitiesEnabled(boolean areOtherActivitiesEnabled) {
        // The comparison uses the stored value, so a change staged on the editor but not yet
        // applied is not seen here.
        if(areOtherActivitiesEnabled() != areOtherActivitiesEnabled) {
            CrashReporter.logException(new Exception("GoogleFit: Others Enabled = " + areOtherActivitiesEnabled));
        }
        getEditor().putBoolean("otherActivitiesEnabled", areOtherActivitiesEnabled);
        return this;
    }

    public boolean isStepsFilterByGfitPackage() {
        return getPrefs().getBoolean("stepsFilterByGfitPackage", true);
    }

    public GoogleFitPreference setStepsFilterByGfitPackage(boolean isStepsFilterByGfitPackage) {
        getEditor().putBoolean("stepsFilterByGfitPackage", isStepsFilterByGfitPackage);
        return this;
    }

    public boolean isTestModeEnabled() {
        return getPrefs().getBoolean("testModeEnabled", false);
    }

    public GoogleFitPreference setTestModeEnabled(boolean isTestModeEnabled) {
        getEditor().putBoolean("testModeEnabled", isTestModeEnabled);
        // Logs on every call, whether or not the value changes.
        CrashReporter.logException(new Exception("GoogleFit: STEPS_TEST_MODE_ENABLED = " + " " + isTestModeEnabled));
        return this;
    }

    /** Stores the google fit config the server sends, as its JSON text; null removes it. */
    public void setGoogleFitConfig(JsonObject config) {
        if (config == null) {
            // Applies right away, unlike the chainable setters in this class.
            getEditor().remove("google_fit_config").apply();
        } else {
            getEditor().putString("google_fit_config", config.toString()).apply();
        }
    }
}
