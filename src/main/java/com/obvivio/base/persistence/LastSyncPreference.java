/*
 * Records when a sync, fetch or on-screen prompt last happened, as wall-clock millis per feature,
 * in one private SharedPreferences file reached through a lazily created instance. Every getter
 * reads a long that falls back to -1 for never recorded. Every mark method stores
 * System.currentTimeMillis(). Most writes use commit, which blocks until the value is on disk.
 * markQualifiedDataSynced, markDiyPlansDataSynced, markMicroNutrientsTemplatesSynced and
 * resetDiyPlansDataLastSyncTs use apply instead, which returns at once and writes in the
 * background. setLastSyncTs, getLastSyncTs and markSynced work on a caller-supplied key in the
 * same file.
 */
package com.obvivio.base.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.BaseSharedPreference;

public class LastSyncPreference extends BaseSharedPreference {

    private static final String PREF_NAME = "last_sync_pref";

    /**
     * Each key holds epoch milliseconds; the constants are private, so other code reaches these
     * entries through the named methods or by passing the same string to the generic key methods.
     */
    private static final String KEY_DASHBOARD_API_LAST = "dashboard_api_last_ts";
    private static final String KEY_FOOD_DB_SYNC_LAST = "food_db_sync_last_ts";
    private static final String KEY_FREEMIUM_CONFIG_LAST = "freemium_config_last_ts";
    private static final String KEY_NEWGEN_APP_UPDATE_ALERT_SHOWN = "newgen_app_update_alert_shown_ts";
    private static final String KEY_NEWGEN_TIMELINE_FCM_LAST_SYNC = "newgen_timeline_fcm_last_ts";
    private static final String KEY_NEWGEN_TIMELINE_LAST_REQUEST = "newgen_timeline_last_request_ts";

    private static final String KEY_PING_SYNC_LAST = "ping_sync_last_ts";
    private static final String KEY_PROFILE_SYNC_LAST = "profile_sync_last_ts";
    private static final String KEY_WEIGHT_GOAL_LOG_SYNC_LAST = "weight_goal_log_sync_last_ts";
    private static final String KEY_REMINDER_SYNC_LAST = "reminder_ping_sync_last_ts";
    private static final String KEY_REMINDER_V2_SYNC_LAST = "reminder_v2_last_sync_ts";
    private static final String KEY_POINTS_SYNC_LAST = "points_last_sync_ts";
    private static final String KEY_OBJECTIVE_SYNC_LAST = "objective_last_sync_ts";
    private static final String KEY_QUALIFIED_DATA_LAST = "qualified_data_last_sync_ts";
    private static final String KEY_WATER_SYNC_LAST = "water_sync_last_ts";
    private static final String KEY_GFIT_SYNC_LAST = "gfit_last_sync_ts";
    private static final String KEY_SHEALTH_SYNC_LAST = "shealth_last_sync_ts";
    private static final String KEY_WORKOUT_SYNC_LAST = "workout_last_sync_ts";
    private static final String KEY_FEEDS_SOURCE_SYNC_LAST = "feeds_source_last_sync_ts";
    private static final String KEY_FEATURE_AVAILABILITY_FETCH_LAST = "feature_availability_fetch_ts";

    private static final String KEY_HC_LAST_SYNC_TS = "hc_last_sync_ts";
    private static final String KEY_HC_WEIGHT_LAST_SYNC_TS = "hc_weight_last_sync_ts";
    private static final String KEY_HC_WATER_LAST_SYNC_TS = "hc_water_last_sync_ts";
    private static final String KEY_HC_BLOOD_GLUCOSE_LAST_SYNC_TS = "hc_blood_glucose_last_sync_ts";
    private static final String KEY_HC_VITALS_LAST_SYNC_TS = "hc_vitals_last_sync_ts";
    private static final String KEY_HC_SLEEP_LAST_SYNC_TS = "hc_sleep_last_sync_ts";

    private static final String KEY_WEEKLY_REPORT_LAST_SYNC_TS = "weekly_report_last_sync_ts";
    private static final String KEY_EXPERT_SHIFT_LAST_SYNC_TS = "expert_shift_last_sync_ts";

    private static final String KEY_SWIPE_BANNER_LAST_SHOW_TIME = "swipe_banner_last_ts";

    private static final String KEY_UPCOMING_MAINTENANCE_SHOWN_LAST_TIME = "upcoming_maintenance_last_shown_ts";

    private static final String KEY_DIY_PLANS_DATA_LAST_SYNC_TS = "diy_plans_data_last_sync_ts";

    private static final String KEY_TEMPLATES_DATA_LAST_SYNC_TS = "micro_nutrients_templates_data_last_sync_ts";

    private static LastSyncPreference instance;

    /**
     * Lazily creates the single instance from the application context; since the constructor is
     * private, this is the only way to obtain one.
     */
    public static LastSyncPreference getInstance() {
        if (instance == null) {
            instance = new LastSyncPreference(BaseApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
        }
        return instance;
    }

    private LastSyncPreference(SharedPreferences prefs) {
        super(prefs);
    }

    /**
     * -1 stands for never synced; a caller computing now minus this value gets a gap larger than
     * any real one, for example now + 1 ms.
     */
    public long getDashboardApiLastTs() {
        return getPrefs().getLong(KEY_DASHBOARD_API_LAST, -1L);
    }

    /**
     * Writes -1 instead of removing the key, which readers cannot tell apart from a key that was
     * never written.
     */
    public void resetDashboardApiLastTs() {
        getEditor()
                .putLong(KEY_DASHBOARD_API_LAST, -1L)
                .commit();
    }

    public void markDashboardApiSynced() {
        getEditor()
                .putLong(KEY_DASHBOARD_API_LAST, System.currentTimeMillis())
                .commit();
    }

    public void markExpertShiftSynced() {
        getEditor()
                .putLong(KEY_EXPERT_SHIFT_LAST_SYNC_TS, System.currentTimeMillis())
                .commit();
    }

    public long getExpertShiftLastSyncTs() {
        return getPrefs().getLong(KEY_EXPERT_SHIFT_LAST_SYNC_TS, -1L);
    }

    public void markFoodDbSynced() {
        getEditor()
                .putLong(KEY_FOOD_DB_SYNC_LAST, System.currentTimeMillis())
                .commit();
    }

    public long getFoodDbSyncLastTs() {
        return getPrefs().getLong(KEY_FOOD_DB_SYNC_LAST, -1L);
    }

    public long getFreemiumConfigLastTs() {
        return getPrefs().getLong(KEY_FREEMIUM_CONFIG_LAST, -1L);
    }

    public void markFreemiumConfigSynced() {
        getEditor().putLong(KEY_FREEMIUM_CONFIG_LAST, System.currentTimeMillis()).commit();
    }

    public long getNewgenAppUpdateAlertShownTs() {
        return getPrefs().getLong(KEY_NEWGEN_APP_UPDATE_ALERT_SHOWN, -1L);
    }

    public void markNewgenAppUpdateAlertShown() {
        getEditor().putLong(KEY_NEWGEN_APP_UPDATE_ALERT_SHOWN, System.currentTimeMillis()).commit();
    }

    public long getNewgenTimelineFcmLastTs() {
        return getPrefs().getLong(KEY_NEWGEN_TIMELINE_FCM_LAST_SYNC, -1L);
    }

    public void markNewgenTimelineFcmSynced() {
        getEditor().putLong(KEY_NEWGEN_TIMELINE_FCM_LAST_SYNC, System.currentTimeMillis()).commit();
    }

    public long getNewgenTimelineLastRequestTs() {
        return getPrefs().getLong(KEY_NEWGEN_TIMELINE_LAST_REQUEST, -1L);
    }

    public void markNewgenTimelineRequested() {
        getEditor().putLong(KEY_NEWGEN_TIMELINE_LAST_REQUEST, System.currentTimeMillis()).commit();
    }

    public long getPingSyncLastTs() {
        return getPrefs().getLong(KEY_PING_SYNC_LAST, -1L);
    }

    public void markPingSynced() {
        getEditor().putLong(KEY_PING_SYNC_LAST, System.currentTimeMillis()).commit();
    }

    public long getProfileSyncLastTs() {
        return getPrefs().getLong(KEY_PROFILE_SYNC_LAST, -1L);
    }

    public void markProfileSynced() {
        getEditor().putLong(KEY_PROFILE_SYNC_LAST, System.currentTimeMillis()).commit();
    }

    public long getWeightGoalLogSyncLastTs() {
        return getPrefs().getLong(KEY_WEIGHT_GOAL_LOG_SYNC_LAST, -1L);
    }

    public void markWeightGoalLogSynced() {
        getEditor().putLong(KEY_WEIGHT_GOAL_LOG_SYNC_LAST, System.currentTimeMillis()).commit();
    }

    /**
     * Reads the key written only by setReminderPingSyncLastTs; no mark method sets it.
     */
    public long getReminderPingSyncLastTs() {
        return getPrefs().getLong(KEY_REMINDER_SYNC_LAST, -1L);
    }

    public long getReminderV2LastSyncTs() {
        return getPrefs().getLong(KEY_REMINDER_V2_SYNC_LAST, -1L);
    }

    /**
     * Takes a boxed Long that is unboxed for putLong, so passing null throws NullPointerException;
     * the caller supplies the time here rather than the current clock.
     */
    public void setReminderPingSyncLastTs(Long lastTs) {
        getEditor().putLong(KEY_REMINDER_SYNC_LAST, lastTs).commit();
    }

    /**
     * Marked VisibleForTesting so tests can plant an arbitrary time; markReminderV2Synced writes
     * through it with the current time.
     */
    @VisibleForTesting
    public void setReminderV2LastSyncTs(long lastTs) {
        getEditor().putLong(KEY_REMINDER_V2_SYNC_LAST, lastTs).commit();
    }

    /**
     * Delegates to the setter above, so test writes and normal marks share one commit path.
     */
    public void markReminderV2Synced() {
        setReminderV2LastSyncTs(System.currentTimeMillis());
    }

    public long getPointsLastSyncTs() {
        return getPrefs().getLong(KEY_POINTS_SYNC_LAST, -1L);
    }

    public void markPointsSynced() {
        getEditor().putLong(KEY_POINTS_SYNC_LAST, System.currentTimeMillis()).commit();
    }

    public long getObjectiveLastSyncTs() {
        return getPrefs().getLong(KEY_OBJECTIVE_SYNC_LAST, -1L);
    }

    public void markObjectiveSynced() {
        getEditor().putLong(KEY_OBJECTIVE_SYNC_LAST, System.currentTimeMillis()).commit();
    }

    public long getQualifiedDataLastSyncTs() {
        return getPrefs().getLong(KEY_QUALIFIED_DATA_LAST, -1L);
    }

    public void markQualifiedDataSynced() {
        // apply rather than commit: reads through the same SharedPreferences see the new time at
        // once, but the disk write happens later.
        getEditor().putLong(KEY_QUALIFIED_DATA_LAST, System.currentTimeMillis()).apply();
    }

    public void markWaterSynced() {
        getEditor().putLong(KEY_WATER_SYNC_LAST, System.currentTimeMillis()).commit();
    }

    public long getGfitLastSyncTs() {
        return getPrefs().getLong(KEY_GFIT_SYNC_LAST, -1L);
    }

    public void markGfitSynced() {
        getEditor().putLong(KEY_GFIT_SYNC_LAST, System.currentTimeMillis()).commit();
    }

    public long getHcLastSyncTs() {
        return getPrefs().getLong(KEY_HC_LAST_SYNC_TS, -1L);
    }

    public void markHcSynced() {
        getEditor().putLong(KEY_HC_LAST_SYNC_TS, System.currentTimeMillis()).commit();
    }

    public long getHcWeightLastSyncTs() {
        return getPrefs().getLong(KEY_HC_WEIGHT_LAST_SYNC_TS, -1L);
    }

    public void markHcWeightSynced() {
        getEditor().putLong(KEY_HC_WEIGHT_LAST_SYNC_TS, System.currentTimeMillis()).commit();
    }

    public long getHcWaterLastSyncTs() {
        return getPrefs().getLong(KEY_HC_WATER_LAST_SYNC_TS, -1L);
    }

    public void markHcWaterSynced() {
        getEditor().putLong(KEY_HC_WATER_LAST_SYNC_TS, System.currentTimeMillis()).commit();
    }

    public long getShealthLastSyncTs() {
        return getPrefs().getLong(KEY_SHEALTH_SYNC_LAST, -1L);
    }

    public void markShealthSynced() {
        getEditor().putLong(KEY_SHEALTH_SYNC_LAST, System.currentTimeMillis()).commit();
    }

    public long getHcBloodGlucoseLastSyncTs() {
        return getPrefs().getLong(KEY_HC_BLOOD_GLUCOSE_LAST_SYNC_TS, -1L);
    }

    public void markHcBloodGlucoseSynced() {
        getEditor().putLong(KEY_HC_BLOOD_GLUCOSE_LAST_SYNC_TS, System.currentTimeMillis()).commit();
    }

    public long getHcVitalsLastSyncTs() {
        return getPrefs().getLong(KEY_HC_VITALS_LAST_SYNC_TS, -1L);
    }

    public void markHcVitalsSynced() {
        getEditor().putLong(KEY_HC_VITALS_LAST_SYNC_TS, System.currentTimeMillis()).commit();
    }

    public long getHcSleepLastSyncTs() {
        return getPrefs().getLong(KEY_HC_SLEEP_LAST_SYNC_TS, -1L);
    }

    public void markHcSleepSynced() {
        getEditor().putLong(KEY_HC_SLEEP_LAST_SYNC_TS, System.currentTimeMillis()).commit();
    }

    public long getWeeklyReportLastSyncTs() {
        return getPrefs().getLong(KEY_WEEKLY_REPORT_LAST_SYNC_TS, -1L);
    }

    public void markWeeklyReportSynced() {
        getEditor().putLong(KEY_WEEKLY_REPORT_LAST_SYNC_TS, System.currentTimeMillis()).commit();
    }

    public long getFeedsSourceLastSyncTs() {
        return getPrefs().getLong(KEY_FEEDS_SOURCE_SYNC_LAST, -1L);
    }

    public void markFeedsSourceSynced() {
        getEditor().putLong(KEY_FEEDS_SOURCE_SYNC_LAST, System.currentTimeMillis()).commit();
    }

    /**
     * Writes the key named for the swipe banner's last show time; getLorriLioLastTs reads that
     * same key.
     */
    public void markLorriLioShown() {
        getEditor().putLong(KEY_SWIPE_BANNER_LAST_SHOW_TIME, System.currentTimeMillis()).commit();
    }

    public long getLorriLioLastTs() {
        return getPrefs().getLong(KEY_SWIPE_BANNER_LAST_SHOW_TIME, -1L);
    }

    /**
     * WorkerThread lets lint flag main-thread callers, since commit here is a blocking disk write.
     */
    @WorkerThread
    public void markUpcomingMaintenanceShown() {
        getEditor().putLong(KEY_UPCOMING_MAINTENANCE_SHOWN_LAST_TIME, System.currentTimeMillis()).commit();
    }

    public long getUpcomingMaintenanceLastShownTs() {
        return getPrefs().getLong(KEY_UPCOMING_MAINTENANCE_SHOWN_LAST_TIME, -1L);
    }

    public void markDiyPlansDataSynced() {
        getEditor()
                .putLong(KEY_DIY_PLANS_DATA_LAST_SYNC_TS, System.currentTimeMillis())
                .apply();
    }

    /**
     * Uses apply like the DIY plans mark, so the call returns before the value reaches disk.
     */
    public void markMicroNutrientsTemplatesSynced() {
        getEditor()
                .putLong(KEY_TEMPLATES_DATA_LAST_SYNC_TS, System.currentTimeMillis())
                .apply();
    }

    public long getDiyPlansDataLastSyncTs() {
        return getPrefs().getLong(KEY_DIY_PLANS_DATA_LAST_SYNC_TS, -1L);
    }

    public long getMicroNutrientsTemplatesDataLastSyncTs() {
        return getPrefs().getLong(KEY_TEMPLATES_DATA_LAST_SYNC_TS, -1L);
    }

    /**
     * Removes the key, so getDiyPlansDataLastSyncTs falls back to -1, the same result
     * resetDashboardApiLastTs gets by writing -1.
     */
    public void resetDiyPlansDataLastSyncTs() {
        getEditor()
                .remove(KEY_DIY_PLANS_DATA_LAST_SYNC_TS)
                .apply();
    }

    public void markFeatureAvailabilityFetched() {
        getEditor()
                .putLong(KEY_FEATURE_AVAILABILITY_FETCH_LAST, System.currentTimeMillis())
                .commit();
    }

    public long getFeatureAvailabilityFetchTs() {
        return getPrefs().getLong(KEY_FEATURE_AVAILABILITY_FETCH_LAST, -1L);
    }

    public void markWorkoutSynced() {
        getEditor()
                .putLong(KEY_WORKOUT_SYNC_LAST, System.currentTimeMillis())
                .commit();
    }

    public long getWorkoutLastSyncTs() {
        return getPrefs().getLong(KEY_WORKOUT_SYNC_LAST, -1L);
    }

    /**
     * Commits any caller key into this file; a key string equal to one of the constants above
     * overwrites that named entry.
     */
    public void setLastSyncTs(String key, long lastSyncTs) {
        getEditor()
                .putLong(key, lastSyncTs)
                .commit();
    }

    /**
     * Uses the same -1 default as the named getters, so generic and named reads of one key agree.
     */
    public long getLastSyncTs(String key) {
        return getPrefs().getLong(key, -1L);
    }

    /**
     * Same as setLastSyncTs(key, System.currentTimeMillis()), so it also commits synchronously.
     */
    public void markSynced(String key) {
        setLastSyncTs(key, System.currentTimeMillis());
    }
}
