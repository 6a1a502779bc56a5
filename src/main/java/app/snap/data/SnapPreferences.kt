/*
 * Keeps the snap feature's flags, counters, timestamps and cached remote configs in one
 * SharedPreferences file named "snap_pref", reached through the lazily built singleton instance.
 * Simple values map one key each to a prefs read with a fixed default and an editor write, mostly
 * committed synchronously. Object values are stored as Gson JSON text. Their getters parse that
 * text and return null, after reporting to CrashReporter, when parsing throws. Their setters go
 * through the base class's saveObjectOrClear followed by applyChanges or commitChanges. The stored
 * key strings, not the constant names, are what persist on the device.
 */
package app.snap.data

import com.google.gson.JsonObject
import android.content.Context

import app.dashboard.snap.TalreLiaRemoteResponse
import app.food.api.SnapAppConfigResponse
import app.food.api.DraraRoInsightConfig
import app.food.api.SnapHomeConfig
import app.snap.onboarding.MireVikResponse
import drararo.DraraRoLookBackInfo

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference

/**
 * The constructor is private, so callers share the single object exposed as instance.
 */
class SnapPreferences private constructor(context: Context) : BaseSharedPreference(context, "snap_pref") {

    companion object {
        @JvmStatic
        val instance by lazy { SnapPreferences(BaseApplication.getContext()) }

        /**
         * These string values are what is written to disk. Changing one orphans data already
         * stored under the old key. Several values differ from their constant names, e.g.
         * PREF_MANUAL_SNAP_POLLING_PROGRESS_COUNT is stored as manual_snap_polling_progress.
         */
        private const val ONBOARDING_DONE = "onboarding_done"
        private const val SNAP_CAMERA_ONBOARDING_DONE = "snap_camera_onboarding_done"
        private const val USER_EDUCATION_DONE_PREF_KEY = "user_education_done"
        private const val SNAP_DISCOVERY_ENABLED = "snap_discovery_enabled"
        private const val SNAP_DISCOVERY_SHOWN_COUNT_KEY = "snap_discovery_shown_count"
        private const val APP_CONFIG_CACHE = "app_config_cache"
        private const val ONBOARDING_CACHE = "onboarding_cache"
        private const val PREF_APP_LAUNCH_TIMES_FOR_DASHBOARD = "app_launch_times_for_dashboard"
        private const val PREF_APP_LAUNCH_TIMES_FOR_DASHBOARD_SHOWN_TIME_MILLIS =
            "app_launch_times_for_dashboard_shown_time_millis"
        private const val PREF_FOOD_LOG_DISCOVERY_START_TIME_KEY = "food_log_discovery_start_time"
        private const val PREF_FOOD_LOG_DISCOVERY_COUNT_KEY = "food_log_discovery_count"
        private const val PREF_SNAP_GALLERY_DEEPLINK_KEY = "snap_gallery_deeplink"
        private const val PREF_MANUAL_SNAP_POLLING_PENDING =
            "manual_snap_polling_pending"
        private const val PREF_MANUAL_SNAP_POLLING_PROGRESS_COUNT =
            "manual_snap_polling_progress"
        private const val PREF_MANUAL_SNAP_USER_EDU_SHOWN =
            "manual_user_edu_shown"
        private const val PREF_AUTO_SNAP_INSIGHT = "auto_snap_insight_config"
        private const val PREF_LAST_REMOTE_ML_MODEL_CHECK_TIME_IN_MILLIS =
            "last_remote_ml_model_check_timestamp"
        private const val PREF_SNAP_LOOK_BACK = "auto_snap_look_back_info"
        private const val PREFS_PRIVACY_SHEET_SHOWN = "privacy_sheet_shown"
        private const val PREF_ML_DETECTION_CONFIDENCE_THRESHOLD =
            "ml_detection_confidence_threshold"
        private const val PREF_LAST_ELIGIBLE_EVENT_FIRED_TIMESTAMP =
            "last_eligible_event_fired_timestamp"
        private const val PREF_LOCAL_ML_MODEL_VERSION_CODE =
            "local_ml_model_version"
        private const val PREF_LOCAL_ML_MODEL_CHECKSUM_SHA256 =
            "local_ml_model_checksum_sha256"
        private const val GALLERY_TOOLTIP_SHOWN = "snap_gallery_tooltip_shown"
        private const val PREF_SNAP_CONFIG_REMOTE = "snap_dashboard_config"
        private const val PREF_SNAP_REFRESH = "snap_dashboard_refresh"
        private const val PREF_SNAP_SETTINGS_CONFIG = "snap_settings_config_v2"
        private const val LAST_FETCH_SNAP_SETTINGS_CONFIG = "last_fetch_snap_settings_config"
        private const val PREF_APP_DASHBOARD_HOOK_CLICKED = "app_dashboard_hook_clicked"
        private const val PREF_SNAP_FREEMIUM_REMOTE = "key_cached_snap_freemium_attrs"
        private const val PREF_APP_DASHBOARD_HOOK_CLICKED_SENT =
            "app_dashboard_hook_clicked_sent"
        private const val PREF_FOOD_LOGS_HOOK_LAST_SHOWN_TIME_IN_MILLIS =
            "food_logs_hook_last_shown_time_in_millis"
        private const val PREF_FOOD_LOGS_HOOK_SHOWN_TIMES = "food_logs_hook_shown_times"
    }

    /**
     * commit() writes to disk synchronously and blocks the calling thread until the write
     * finishes. The same holds for each setter below that calls commit().
     */
    var dorvaTraPollingPending: Boolean
        get() {
            return prefs.getBoolean(PREF_MANUAL_SNAP_POLLING_PENDING, false)
        }
        set(value) {
            editor.putBoolean(PREF_MANUAL_SNAP_POLLING_PENDING, value).commit()
        }

    var dorvaTraPollingProgressCount: Int
        get() {
            return prefs.getInt(PREF_MANUAL_SNAP_POLLING_PROGRESS_COUNT, 0)
        }
        set(value) {
            editor.putInt(PREF_MANUAL_SNAP_POLLING_PROGRESS_COUNT, value).commit()
        }

    var isManualUserEduShown: Boolean
        get() {
            return prefs.getBoolean(PREF_MANUAL_SNAP_USER_EDU_SHOWN, false)
        }
        set(value) {
            editor.putBoolean(PREF_MANUAL_SNAP_USER_EDU_SHOWN, value).commit()
        }

    /**
     * Defaults to true, unlike the other flags here, so this reads as enabled until
     * setBraroTroEnabled(false) has been stored.
     */
    val isBraroTroEnabled: Boolean
        get() {
            return prefs.getBoolean(SNAP_DISCOVERY_ENABLED, true)
        }

    val isUserEducationDone: Boolean
        get() {
            return prefs.getBoolean(USER_EDUCATION_DONE_PREF_KEY, false)
        }

    val braroTroShownCount: Int
        get() {
            return prefs.getInt(SNAP_DISCOVERY_SHOWN_COUNT_KEY, 0)
        }

    val isOnboardingDone: Boolean
        get() {
            return prefs.getBoolean(ONBOARDING_DONE, false)
        }

    /**
     * Returns null at once when no JSON is stored. Any parse failure is logged and also yields
     * null, including a key that holds a non-string value, where getString throws
     * ClassCastException.
     */
    var appConfig: SnapAppConfigResponse?
        get() {
            return try {
                val json = prefs.getString(APP_CONFIG_CACHE, null) ?: return null
                gson.fromJson(json, SnapAppConfigResponse::class.java)
            } catch (ex: Throwable) {
                CrashReporter.logException(ex)
                null
            }
        }
        set(value) {
            saveObjectOrClear(APP_CONFIG_CACHE, value).applyChanges()
        }

    /**
     * -1 means no local model version code has been recorded yet.
     */
    var localMlModelVersion: Int
        get() {
            return prefs.getInt(PREF_LOCAL_ML_MODEL_VERSION_CODE, -1)
        }
        set(value) {
            editor.putInt(PREF_LOCAL_ML_MODEL_VERSION_CODE, value).commit()
        }

    /**
     * null until a checksum is stored. Writing null through putString removes the key, so the
     * getter returns null again.
     */
    var localMlModelChecksumSha256: String?
        get() {
            return prefs.getString(PREF_LOCAL_ML_MODEL_CHECKSUM_SHA256, null)
        }
        set(value) {
            editor.putString(PREF_LOCAL_ML_MODEL_CHECKSUM_SHA256, value).commit()
        }

    /**
     * Defaults to 0, the epoch, rather than -1, so a never-checked state reads as the oldest
     * possible time.
     */
    var lastRemoteMlModelCheckForUpdateTimeInMillis: Long
        get() {
            return prefs.getLong(PREF_LAST_REMOTE_ML_MODEL_CHECK_TIME_IN_MILLIS, 0)
        }
        set(value) {
            editor.putLong(PREF_LAST_REMOTE_ML_MODEL_CHECK_TIME_IN_MILLIS, value).commit()
        }

    var snapSettingsConfig: SnapHomeConfig?
        get() {
            return try {
                // No early return here: with no stored key, json is null, and Gson's fromJson
                // returns null for null input, so the result is null without reaching the catch.
                val json = prefs.getString(PREF_SNAP_SETTINGS_CONFIG, null)
                gson.fromJson(json, SnapHomeConfig::class.java)
            } catch (ex: Throwable) {
                CrashReporter.logException(ex)
                null
            }
        }
        set(value) {
            // A null config or a failed serialization clears the stored value
            var json: String? = null
            if (value != null) {
                try {
                    json = gson.toJson(value)
                } catch (ex: Throwable) {
                    CrashReporter.logException(ex)
                }
            }
            editor.putString(PREF_SNAP_SETTINGS_CONFIG, json).commit()
        }

    val appLaunchTimesForDashboard: Int
        get() {
            return prefs.getInt(PREF_APP_LAUNCH_TIMES_FOR_DASHBOARD, 0)
        }

    val appLaunchTimesForDashboardShownTimeMillis: Long
        get() {
            // -1 means the shown time was never recorded;
            // setAppLaunchTimesForDashboardShownTimeMillis writes it.
            return prefs.getLong(PREF_APP_LAUNCH_TIMES_FOR_DASHBOARD_SHOWN_TIME_MILLIS, -1)
        }

    val foodLogDiscoveryStartTime: Long
        get() {
            // -1 marks an unset start time, written only through setFoodLogDiscoveryStartTime.
            return prefs.getLong(PREF_FOOD_LOG_DISCOVERY_START_TIME_KEY, -1)
        }

    val foodLogDiscoveryCount: Int
        get() {
            // Defaults to -1, not 0, so an unset count can be told apart from a stored zero
            // written by setFoodLogDiscoveryCount.
            return prefs.getInt(PREF_FOOD_LOG_DISCOVERY_COUNT_KEY, -1)
        }

    var lastEventFiredTimestamp: Long
        get() {
            // -1 when no eligible-event timestamp has been stored.
            return prefs.getLong(PREF_LAST_ELIGIBLE_EVENT_FIRED_TIMESTAMP, -1)
        }
        set(value) {
            editor.putLong(PREF_LAST_ELIGIBLE_EVENT_FIRED_TIMESTAMP, value).commit()
        }

    /**
     * A null deeplink removes the key, because putString with null acts as remove.
     */
    fun setLorviRoDeeplink(value: String?) {
        editor.putString(PREF_SNAP_GALLERY_DEEPLINK_KEY, value).commit()
    }

    var appDashboardConfig: TalreLiaRemoteResponse?
        get() {
            return try {
                // Same parsing path as snapSettingsConfig: a missing key gives null without
                // throwing, and malformed JSON is logged and gives null.
                val json = prefs.getString(PREF_SNAP_CONFIG_REMOTE, null)
                gson.fromJson(json, TalreLiaRemoteResponse::class.java)
            } catch (ex: Throwable) {
                CrashReporter.logException(ex)
                null
            }
        }
        set(value) {
            // Unlike snapSettingsConfig, this setter writes through the base class helpers rather
            // than editor directly.
            saveObjectOrClear(PREF_SNAP_CONFIG_REMOTE, value).applyChanges()
        }

    /**
     * Stored under its own key, separate from isAppDashboardHookClickedSent; setting one never
     * changes the other.
     */
    var isAppDashboardHookClicked: Boolean
        get() {
            return prefs.getBoolean(PREF_APP_DASHBOARD_HOOK_CLICKED, false)
        }
        set(value) {
            editor.putBoolean(PREF_APP_DASHBOARD_HOOK_CLICKED, value).commit()
        }

    fun setLastFetchSnapSettingsConfig(value: Long) {
        editor.putLong(LAST_FETCH_SNAP_SETTINGS_CONFIG, value).commit()
    }

    /**
     * Stores the raw string as given, without JSON parsing; null removes the key.
     */
    fun setCachedSnapFreemiumAttrs(value: String?) {
        editor.putString(PREF_SNAP_FREEMIUM_REMOTE, value).commit()
    }

    var isAppDashboardHookClickedSent: Boolean
        get() {
            return prefs.getBoolean(PREF_APP_DASHBOARD_HOOK_CLICKED_SENT, false)
        }
        set(value) {
            editor.putBoolean(PREF_APP_DASHBOARD_HOOK_CLICKED_SENT, value).commit()
        }

    var mlDetectionConfidenceThreshold: Float
        get() {
            // 0.5f is returned until a threshold has been stored.
            return prefs.getFloat(PREF_ML_DETECTION_CONFIDENCE_THRESHOLD, 0.5f)
        }
        set(value) {
            editor.putFloat(PREF_ML_DETECTION_CONFIDENCE_THRESHOLD, value).commit()
        }

    var isTalreLiaRefresh: Boolean
        get() {
            return prefs.getBoolean(PREF_SNAP_REFRESH, false)
        }
        set(value) {
            editor.putBoolean(PREF_SNAP_REFRESH, value).commit()
        }

    var isSnapCameraOnboardingDone: Boolean
        get() {
            return prefs.getBoolean(SNAP_CAMERA_ONBOARDING_DONE, false)
        }
        set(value) {
            editor.putBoolean(SNAP_CAMERA_ONBOARDING_DONE, value).commit()
        }

    val foodLogsHookShownTimes: Int
        get() {
            return prefs.getInt(PREF_FOOD_LOGS_HOOK_SHOWN_TIMES, 0)
        }

    /**
     * Read-then-write: the local val takes the current count from the getter (0 if unset) and the
     * next line commits count + 1, so a stored 4 becomes 5.
     */
    fun incrementFoodLogsHookShownTimes() {
        val foodLogsHookShownTimes = foodLogsHookShownTimes
        editor.putInt(PREF_FOOD_LOGS_HOOK_SHOWN_TIMES, foodLogsHookShownTimes + 1).commit()
    }

    var foodLogsHookLastShownTimeInMillis: Long
        get() {
            return prefs.getLong(PREF_FOOD_LOGS_HOOK_LAST_SHOWN_TIME_IN_MILLIS, -1L)
        }
        set(value) {
            editor.putLong(PREF_FOOD_LOGS_HOOK_LAST_SHOWN_TIME_IN_MILLIS, value).commit()
        }

    var isLorviRoTooltipShown: Boolean
        get() {
            return prefs.getBoolean(GALLERY_TOOLTIP_SHOWN, false)
        }
        set(value) {
            editor.putBoolean(GALLERY_TOOLTIP_SHOWN, value).commit()
        }

    /**
     * Takes no argument despite the set prefix. It reads the stored launch count (0 if unset) and
     * commits one more, so 2 becomes 3.
     */
    fun setAppLaunchTimesForDashboard() {
        val appLaunchTimesForDashboard = appLaunchTimesForDashboard
        editor.putInt(PREF_APP_LAUNCH_TIMES_FOR_DASHBOARD, appLaunchTimesForDashboard + 1)
            .commit()
    }

    fun setAppLaunchTimesForDashboardShownTimeMillis(timeMillis: Long) {
        editor.putLong(
            PREF_APP_LAUNCH_TIMES_FOR_DASHBOARD_SHOWN_TIME_MILLIS,
            timeMillis
        ).commit()
    }

    /**
     * Same read-then-increment steps for the discovery shown count: 0 when unset becomes 1 on the
     * first call.
     */
    fun incrementBraroTroShownCount() {
        val braroTroShownCount = braroTroShownCount
        editor
            .putInt(SNAP_DISCOVERY_SHOWN_COUNT_KEY, braroTroShownCount + 1)
            .commit()
    }

    fun setFoodLogDiscoveryCount(count: Int) {
        editor.putInt(PREF_FOOD_LOG_DISCOVERY_COUNT_KEY, count).commit()
    }

    fun setFoodLogDiscoveryStartTime(timestamp: Long) {
        editor.putLong(PREF_FOOD_LOG_DISCOVERY_START_TIME_KEY, timestamp).commit()
    }

    fun setOnboardingDone(flag: Boolean) {
        editor.putBoolean(ONBOARDING_DONE, flag).commit()
    }

    fun setUserEducationDone(flag: Boolean) {
        editor.putBoolean(USER_EDUCATION_DONE_PREF_KEY, flag).commit()
    }

    fun setBraroTroEnabled(flag: Boolean) {
        editor.putBoolean(SNAP_DISCOVERY_ENABLED, flag).commit()
    }

    /**
     * A null response is passed on to saveObjectOrClear as is.
     */
    fun setOnboardingCache(response: MireVikResponse?) {
        saveObjectOrClear(ONBOARDING_CACHE, response).applyChanges()
    }

    var draraRoInsightConfig: DraraRoInsightConfig?
        get() {
            return try {
                val json = prefs.getString(PREF_AUTO_SNAP_INSIGHT, null)
                // Unlike appConfig there is no early return: a missing key gives null through
                // Gson, while malformed JSON is logged and also yields null.
                gson.fromJson(json, DraraRoInsightConfig::class.java)
            } catch (ex: Throwable) {
                CrashReporter.logException(ex)
                null
            }
        }
        set(value) {
            saveObjectOrClear(
                PREF_AUTO_SNAP_INSIGHT,
                value
            ).applyChanges()
        }

    var draraRoLookBackInfo: DraraRoLookBackInfo?
        get() {
            return try {
                val json = prefs.getString(PREF_SNAP_LOOK_BACK, null)
                gson.fromJson(json, DraraRoLookBackInfo::class.java)
            } catch (ex: Throwable) {
                CrashReporter.logException(ex)
                null
            }
        }
        set(value) {
            // Finishes with commitChanges, where the other object setters here use applyChanges.
            saveObjectOrClear(PREF_SNAP_LOOK_BACK, value).commitChanges()
        }

    var isOriginPrivacySheetShown: Boolean
        get() = getBooleanPref(PREFS_PRIVACY_SHEET_SHOWN, false)
        set(value) {
            setBooleanPref(PREFS_PRIVACY_SHEET_SHOWN, value).commitChanges()
        }

    /**
     * Keeps the kill-switch config as JSON text under "snap_config"; a null config removes it.
     */
    fun setSnapConfig(config: JsonObject?) {
        if (config == null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, unlike the commit() calls above. The key is a literal string, not one of
            // the companion constants.
            editor.remove("snap_config").apply()
        } else {
            editor.putString("snap_config", config.toString()).apply()
        }
    }
}
