/*
 * Keeps app-level settings in SharedPreferences through one process-wide instance. It also
 * registers itself as the base profile instance used by OtpTimestampStore. Most setters write and
 * commit at once. setAppVersion and setLogoutMessage only stage a value and return this, so the
 * caller must chain commit(). Workout details are cached under two keys per workout id: one holds
 * the JSON and one the time it was saved.
 */
package com.obvivio.basic.utils;

import app.workout.WorkoutDetailEnvelope;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.OtpTimestampStore;

import java.util.Set;

public class PersistentProfile extends OtpTimestampStore {
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_TNC_AGREED = "tnc_agreed";
    private static final String KEY_LOGOUT_MESSAGE = "logout_message";
    private static final String KEY_LEAK_CANARY_ENABLED = "leak_canary_enabled";
    private static final String KEY_ANR_DETECTOR_ENABLED = "anr_detector_enabled";
    private static final String KEY_ANR_DETECTOR_INTERVAL = "anr_detector_interval";
    private static final String KEY_UA_EVENT_TIMESTAMP = "ua_event_timestamp";
    private static final String KEY_SHOW_APP_ICON_CHANGE_POPUP = "show_app_icon_change_popup";
    private static final String KEY_STRICT_POLICY_ENABLED = "strict_policy_enabled";
    private static final String KEY_DIY_DIET_PLAN_ONBOARDING_SHOWN = "diy_diet_plan_onboarding_shown";
    private static final String KEY_WORKOUT_ID_PREFIX = "workout_id:";
    private static final String KEY_WORKOUT_ID_SYNC_PREFIX = "workout_id_sync:";

    private static PersistentProfile persistentProfile;

    @NonNull
    public synchronized static PersistentProfile getInstance(@NonNull Context context) {
        if (persistentProfile == null) {
            persistentProfile = new PersistentProfile(context);
        }
        return persistentProfile;
    }

    private PersistentProfile(@NonNull Context context) {
        super(context);
        setBasePersistentProfileInstance(this);
    }

    /**
     * Stages the value without writing it; setAppVersionAsCurrentVersion shows the required
     * commit() chain.
     */
    public PersistentProfile setAppVersion(int version) {
        getEditor().putInt(KEY_APP_VERSION, version);
        return this;
    }

    public int getAppVersion() {
        return getPrefs().getInt(KEY_APP_VERSION, 0);
    }

    public void setLeakCanaryEnabled(boolean isEnabled) {
        getEditor().putBoolean(KEY_LEAK_CANARY_ENABLED, isEnabled).commit();
    }

    public boolean isLeakCanaryEnabled() {
        return getPrefs().getBoolean(KEY_LEAK_CANARY_ENABLED, false);
    }

    public void setAnrDetectorEnabled(boolean isEnabled) {
        getEditor().putBoolean(KEY_ANR_DETECTOR_ENABLED, isEnabled).commit();
    }

    public boolean isAnrDetectorEnabled() {
        return getPrefs().getBoolean(KEY_ANR_DETECTOR_ENABLED, false);
    }

    public void setAnrDetectorInterval(long interval) {
        getEditor().putLong(KEY_ANR_DETECTOR_INTERVAL, interval).commit();
    }

    public long getAnrDetectorInterval() {
        // Defaults to 5000 ms when no interval has been stored.
        return getPrefs().getLong(KEY_ANR_DETECTOR_INTERVAL, 5000L);
    }

    public boolean canShowAppIconChangePopup() {
        return getPrefs().getBoolean(KEY_SHOW_APP_ICON_CHANGE_POPUP, false);
    }

    public void setShowAppIconChangePopup(boolean canShow) {
        getEditor().putBoolean(KEY_SHOW_APP_ICON_CHANGE_POPUP, canShow).commit();
    }

    public PersistentProfile setLogoutMessage(String message) {
        getEditor().putString(KEY_LOGOUT_MESSAGE, message);
        return this;
    }

    /**
     * One-shot read: the stored message is returned and then cleared, so a second call returns
     * null.
     */
    public String getLogoutMessage() {
        String logoutMessage = getPrefs().getString(KEY_LOGOUT_MESSAGE, null);
        setLogoutMessage(null).commit();
        return logoutMessage;
    }

    public void setUaEventTimestamp(long timestamp) {
        getEditor().putLong(KEY_UA_EVENT_TIMESTAMP, timestamp).commit();
    }

    public long getUaEventTimestamp() {
        // -1 means no timestamp has been stored yet.
        return getPrefs().getLong(KEY_UA_EVENT_TIMESTAMP, -1);
    }

    /**
     * Writes pending edits through apply(), which saves in the background instead of blocking like
     * Editor.commit().
     */
    public void commit() {
        commit(getEditor());
    }

    private void commit(SharedPreferences.Editor editor) {
        getEditor().apply();
    }

    public void setTncAgreed(boolean isAgreed) {
        getEditor().putBoolean(KEY_TNC_AGREED, isAgreed).commit();
    }

    public boolean isTncAgreed() {
        return getPrefs().getBoolean(KEY_TNC_AGREED, false);
    }

    public void setStrictPolicyEnabled(boolean isEnabled) {
        getEditor().putBoolean(KEY_STRICT_POLICY_ENABLED, isEnabled).commit();
    }

    public boolean isStrictPolicyEnabled() {
        // Unlike the other flags, this one defaults to true.
        return getPrefs().getBoolean(KEY_STRICT_POLICY_ENABLED, true);
    }

    public void setNorreLiaOnboardingShown(boolean isShown) {
        getEditor().putBoolean(KEY_DIY_DIET_PLAN_ONBOARDING_SHOWN, isShown).commit();
    }

    public boolean isDiyOnboardingShown() {
        return getPrefs().getBoolean(KEY_DIY_DIET_PLAN_ONBOARDING_SHOWN, false);
    }

    /**
     * Removes both key families for every workout. "workout_id_sync:" does not start with
     * "workout_id:" (underscore versus colon), so each prefix needs its own check.
     */
    public void clearWorkoutInfoData() {
        SharedPreferences prefs = getPrefs();
        Set<String> keys = prefs.getAll().keySet();
        for (String key : keys) {
            if (key.startsWith(KEY_WORKOUT_ID_PREFIX) || key.startsWith(KEY_WORKOUT_ID_SYNC_PREFIX)) {
                getEditor().remove(key);
            }
        }
        getEditor().apply();
    }

    public void setWorkoutInfo(long workoutId, @Nullable WorkoutDetailEnvelope workoutInfo) {
        // A null envelope removes both the cached JSON and its saved time for this workout.
        if (workoutInfo == null) {
            getEditor()
                    .remove(KEY_WORKOUT_ID_PREFIX + workoutId)
                    .remove(KEY_WORKOUT_ID_SYNC_PREFIX + workoutId)
                    .apply();
            return;
        }

        Gson gson = new Gson();

        // The JSON and the current time are saved in one edit, so the sync time records when this
        // cache entry was written.
        getEditor()
                .putString(KEY_WORKOUT_ID_PREFIX + workoutId, gson.toJson(workoutInfo))
                .putLong(KEY_WORKOUT_ID_SYNC_PREFIX + workoutId, System.currentTimeMillis())
                .apply();
    }

    public long getWorkoutInfoLastSyncTime(long workoutId) {
        // Returns -1 when the workout has no cached entry.
        return getPrefs().getLong(KEY_WORKOUT_ID_SYNC_PREFIX + workoutId, -1);
    }

    @Nullable
    public WorkoutDetailEnvelope getWorkoutInfo(long workoutId) {
        // When no entry exists the JSON is null, and Gson returns null for null input. Malformed
        // JSON is caught below and also gives null.
        String workoutInfoJson = getPrefs().getString(KEY_WORKOUT_ID_PREFIX + workoutId, null);

        try {
            Gson gson = new Gson();
            return gson.fromJson(workoutInfoJson, WorkoutDetailEnvelope.class);
        } catch (JsonSyntaxException e) {
            AppLogger.logStackTrace(e);
            return null;
        }
    }

    public void setAppVersionAsCurrentVersion(Context context) {
        setAppVersion(BaseUtils.getAppVersion(context)).commit();
    }

}
