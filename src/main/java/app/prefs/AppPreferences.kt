/*
 * Keeps app and glucose-sensor state in a context-backed shared preferences store, one key per
 * setting, behind typed getters and setters. Primitive values go straight into the store. Objects
 * such as onboarding configs, UI configs, tutorial info and predicted graph data are turned into
 * JSON strings with Gson and parsed back on read. Failures while turning them into JSON or parsing
 * them are reported to CrashReporter and become null or a fallback instead of being thrown. Some
 * writes use apply(), which updates memory at once and writes to disk in the background, and
 * others use commit(), which writes synchronously before returning. A few entries use composite
 * keys (a base name, a colon and a date or sensor id), so one value is kept per date or per
 * sensor.
 */
package app.prefs

import android.content.Context
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import analytics.PreferenceLiveData
import app.glucose.data.AddLogBottomSheetConfig
import app.glucose.data.CGMUIConfig
import app.glucose.data.CgmOnboardingConfig
import app.glucose.data.CgmPredictedGraphData
import json.GsonProvider
import app.sensor.model.SensorDataResponse
import com.google.gson.Gson
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.ObvivioApp
import preference.ContextSharedPreference
import tutorial.CgmTutorialConfig
import tutorial.Info as TutorialInfo

/**
 * The default argument takes the context from ObvivioApp.getInstance(), so the class can be built
 * with no arguments.
 */
class AppPreferences(context: Context = ObvivioApp.getInstance()) : ContextSharedPreference(context) {
    /**
     * These strings are the stored keys themselves, so renaming any of them would strand values
     * already saved under the old name.
     */
    private val ONBOARDING_SHOWN = "onboarding_shown"

    private val LAST_SUCCESSFUL_SCAN = "last_successful_scan"
    private val IS_FIRST_SYNC_DONE = "is_first_sync_done"
    private val IS_FIRST_SYNC_STARTED = "is_first_sync_started"
    private val IS_PHOTO_ONBOARDING_DONE = "is_photo_onboarding_done"
    private val PREFERENCES_FILLED = "preferences_filled"

    private val CURRENT_SENSOR_TYPE = "current_sensor_type"
    private val CURRENT_SENSOR_MAX_LIFE = "current_sensor_max_life"
    private val SENSOR_START_DATE = "sensor_start_date"
    private val SENSOR_STATE = "sensor_state"
    private val SENSOR_ID = "sensor_id"
    private val SENSOR_STATE_DIRTY_BIT = "sensor_state_dirty_bit"
    private val SENSOR_BROKEN_TIME = "sensor_broken_time"
    private val SENSOR_BROKEN_CARD_STATE = "sensor_broken_card_state"
    private val SENSOR_WARMING_UP_CARD_STATE = "sensor_warming_up_card_state"
    private val SENSOR_WARMING_LOOP_DETECTED = "sensor_warming_loop_detected"
    private val SENSOR_LOW_VALUES_DETECTED = "sensor_low_values_detected"
    private val SENSOR_DATA_RESPONSE = "sensor_data_response"
    private val ELIGIBLE_EVENT_FIRED = "eligible_event_fired"

    private val IS_QUESTION_MARK_ONBOARDING_DONE = "is_question_mark_onboarding_done"

    private val PREDICTED_GRAPH_DATA = "predicted_graph_data"

    private val LIBRE_PRO_SCAN_ALERT_SHOWN = "libre_pro_scan_alert_shown"
    private val KEY_APPLICATION_INFO = "key_application_info"

    private val CGM_APPLICATION_EXPERIENCE_CONFIG = "cgm_application_experience_config"
    private val CGM_UI_CONFIG = "cgm_ui_config"
    private val SLEEP_TIME = "sleep_time"
    private val WAKE_UP_TIME = "wake_up_time"
    private val BREAKFAST_TIME = "breakfast_time"
    private val LUNCH_TIME = "lunch_time"
    private val DINNER_TIME = "dinner_time"
    private val SNAP_BOTTOM_SHEET = "snap_bottom_sheet"

    private val FIRST_SCAN_ONBOARDING_CONFIG = "first_scan_onboarding_config"
    private val QUESTION_MARK_ONBOARDING_CONFIG = "question_mark_onboarding_config"

    /**
     * Used only as a prefix: each entry is stored under this name, a colon and a date string,
     * giving one timestamp per date.
     */
    private val LAST_INSIGHT_FETCH_TIMESTAMP = "last_insight_fetch_timestamp"
    private val USER_DISMISSED_DELIVERY_STATUS = "user_dismissed_delivery_status"
    /**
     * Base for the per-sensor keys built by lastScanAgeKey. The colon added after it keeps these
     * keys apart from the LAST_SCAN_AGE_DELAY keys, whose name starts with the same text.
     */
    private val LAST_SCAN_AGE = "last_scan_age"
    private val LAST_SCAN_AGE_DELAY = "last_scan_age_delay"

    /**
     * Holds the last value passed to setSensorDataResponse, or null after a null was passed. It
     * starts as null on every new instance and is not loaded from storage.
     */
    private var sensorDataResponse: SensorDataResponse? = null

    /**
     * Also backs getSensorStateLiveData, so observers of that LiveData see every value written
     * here. Returns 0 when nothing has been stored yet, the same default the LiveData uses.
     */
    var sensorState: Int
        get() = getPrefs().getInt(SENSOR_STATE, 0)
        set(state) {
            // apply() updates the in-memory store at once, so a read right after the setter
            // already sees the new state before the disk write finishes.
            getEditor().putInt(SENSOR_STATE, state).apply()
        }

    var isSensorStateDirtyBit: Boolean
        get() = getPrefs().getBoolean(SENSOR_STATE_DIRTY_BIT, false)
        set(dirty) {
            getEditor().putBoolean(SENSOR_STATE_DIRTY_BIT, dirty).apply()
        }

    /**
     * Returns 0 when no start date has been stored.
     */
    var sensorStartDate: Long
        get() = getPrefs().getLong(SENSOR_START_DATE, 0L)
        set(startDate) {
            getEditor().putLong(SENSOR_START_DATE, startDate).apply()
        }

    /**
     * Null when unset. Passing null to the setter stores null under the key, so the getter returns
     * null again.
     */
    var sensorId: String?
        get() = getPrefs().getString(SENSOR_ID, null)
        set(sensorId) {
            getEditor().putString(SENSOR_ID, sensorId).apply()
        }

    var currentSensorMaxLife: Int
        get() = getPrefs().getInt(CURRENT_SENSOR_MAX_LIFE, 0)
        set(maxLife) {
            getEditor().putInt(CURRENT_SENSOR_MAX_LIFE, maxLife).apply()
        }

    var currentSensorType: String?
        get() = getPrefs().getString(CURRENT_SENSOR_TYPE, null)
        set(sensorType) {
            getEditor().putString(CURRENT_SENSOR_TYPE, sensorType).apply()
        }

    /**
     * Uses the same key and default as sensorState, so both always report the same value.
     */
    fun getSensorStateLiveData(): LiveData<Int> {
        // Each call builds a new PreferenceLiveData over the same preferences object.
        return PreferenceLiveData(
            getPrefs(),
            SENSOR_STATE,
            0
        )
    }

    /**
     * Returns -1 when no broken time has been recorded, which tells it apart from a stored 0.
     * Uses commit(), so the write is on disk before the setter returns.
     */
    var sensorBrokenTime: Long
        get() = getPrefs().getLong(SENSOR_BROKEN_TIME, -1L)
        set(sensorBrokenTime) {
            getEditor().putLong(SENSOR_BROKEN_TIME, sensorBrokenTime).commit()
        }

    /**
     * This flag and the card and detection flags below are written with commit(), so the value is
     * on disk when the setter returns, and the calling thread blocks until the write finishes.
     */
    var sensorBrokenCardState: Int
        get() = getPrefs().getInt(SENSOR_BROKEN_CARD_STATE, 0)
        set(state) {
            getEditor().putInt(SENSOR_BROKEN_CARD_STATE, state).commit()
        }

    var sensorWarmingUpCardState: Int
        get() = getPrefs().getInt(SENSOR_WARMING_UP_CARD_STATE, 0)
        set(state) {
            getEditor().putInt(SENSOR_WARMING_UP_CARD_STATE, state).commit()
        }

    var isSensorWarmingLoopDetected: Boolean
        get() = getPrefs().getBoolean(SENSOR_WARMING_LOOP_DETECTED, false)
        set(isWarmingUpLoopDetected) {
            getEditor().putBoolean(SENSOR_WARMING_LOOP_DETECTED, isWarmingUpLoopDetected).commit()
        }

    var isSensorLowValuesDetected: Boolean
        get() = getPrefs().getBoolean(SENSOR_LOW_VALUES_DETECTED, false)
        set(isLowValuesDetected) {
            getEditor().putBoolean(SENSOR_LOW_VALUES_DETECTED, isLowValuesDetected).commit()
        }

    /**
     * A null argument clears both the cached field and the stored JSON, then returns early.
     * Otherwise the object is cached and its Gson JSON replaces the stored entry. Any Throwable
     * from turning it into JSON or editing is logged to CrashReporter rather than thrown.
     */
    fun setSensorDataResponse(sensorDataResponse: SensorDataResponse?) {
        try {
            if (sensorDataResponse == null) {
                this.sensorDataResponse = null
                getEditor().remove(SENSOR_DATA_RESPONSE).apply()
                return
            }
            this.sensorDataResponse = sensorDataResponse
            val sensorResponseStr = GsonProvider.gson().toJson(sensorDataResponse)
            getEditor().putString(SENSOR_DATA_RESPONSE, sensorResponseStr).apply()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    @WorkerThread
    fun setLibreProScanAlertShown(shown: Boolean) {
        getEditor().putBoolean(LIBRE_PRO_SCAN_ALERT_SHOWN, shown).commit()
    }

    fun isLibreProScanAlertShown(): Boolean {
        return getPrefs().getBoolean(LIBRE_PRO_SCAN_ALERT_SHOWN, false)
    }

    fun setPreferencesFilled(filled: Boolean) {
        getEditor().putBoolean(PREFERENCES_FILLED, filled).apply()
    }

    /**
     * Built on the same key and default as isPreferencesFilled, so both report the same value, and
     * setPreferencesFilled feeds both.
     */
    fun getPreferencesFilledLiveData(): LiveData<Boolean> {
        return PreferenceLiveData(getPrefs(), PREFERENCES_FILLED, false)
    }

    fun isPreferencesFilled(): Boolean {
        return getPrefs().getBoolean(PREFERENCES_FILLED, false)
    }

    /**
     * Uses GsonProvider. A null info writes null under KEY_APPLICATION_INFO, after which
     * getApplicationInfo returns null. If turning it into JSON fails, the failure is logged and
     * nothing is written, so the previous entry stays.
     */
    fun setApplicationInfo(info: TutorialInfo?) {
        try {
            val applicationStr = info?.let { GsonProvider.gson().toJson(it) }
            getEditor().putString(KEY_APPLICATION_INFO, applicationStr).commit()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /** The same, for the application experience config's Info (the same JSON keys). */
    fun setApplicationInfo(info: com.obvivio.basic.cgm_application_experience.data.model.Info?) {
        try {
            val applicationStr = info?.let { GsonProvider.gson().toJson(it) }
            getEditor().putString(KEY_APPLICATION_INFO, applicationStr).commit()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * Always parses as the tutorial Info type, whichever setApplicationInfo overload wrote the
     * entry. A missing key returns null without calling Gson, and a parse failure is logged and
     * also yields null.
     */
    fun getApplicationInfo(): TutorialInfo? {
        val applicationStr = getPrefs().getString(KEY_APPLICATION_INFO, null)
            ?: return null
        return try {
            GsonProvider.gson().fromJson(applicationStr, TutorialInfo::class.java)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            null
        }
    }

    /**
     * Only the JSON step sits inside the try. When toJson throws, the failure is logged and null
     * is still written, which clears any config stored earlier. setApplicationInfo instead skips
     * the write on failure.
     */
    fun setFirstScanOnboardingConfig(value: CgmOnboardingConfig.FirstScan?) {
        getEditor()
            .putString(
                FIRST_SCAN_ONBOARDING_CONFIG,
                try {
                    value?.let {
                        GsonProvider.gson().toJson(value)
                    }
                } catch (t: Throwable) {
                    CrashReporter.logException(t)
                    null
                }
            ).commit()
    }

    /**
     * There is no early return for a missing key, because Gson's fromJson returns null for a null
     * string. An unset entry therefore yields null, and malformed JSON is logged and also yields
     * null.
     */
    fun getFirstScanOnboardingConfig(): CgmOnboardingConfig.FirstScan? {
        return try {
            val configStr = getPrefs().getString(FIRST_SCAN_ONBOARDING_CONFIG, null)
            GsonProvider.gson().fromJson(configStr, CgmOnboardingConfig.FirstScan::class.java)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            null
        }
    }

    /**
     * Same pattern as setFirstScanOnboardingConfig, including writing null when turning the config
     * into JSON fails.
     */
    fun setQuestionMarkOnboardingConfig(value: CgmOnboardingConfig.QuestionMark?) {
        getEditor()
            .putString(
                QUESTION_MARK_ONBOARDING_CONFIG,
                try {
                    value?.let {
                        GsonProvider.gson().toJson(value)
                    }
                } catch (t: Throwable) {
                    CrashReporter.logException(t)
                    null
                }
            ).commit()
    }

    /**
     * Mirrors getFirstScanOnboardingConfig for the question mark config, with the same null
     * results for a missing or malformed entry.
     */
    fun getQuestionMarkOnboardingConfig(): CgmOnboardingConfig.QuestionMark? {
        return try {
            val configStr = getPrefs().getString(QUESTION_MARK_ONBOARDING_CONFIG, null)
            GsonProvider.gson().fromJson(configStr, CgmOnboardingConfig.QuestionMark::class.java)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            null
        }
    }

    /**
     * Writes through the base class's setStringPref and commitChanges instead of getEditor(). Any
     * Throwable from turning the config into JSON or saving it is logged.
     */
    fun setCgmApplicationExperienceConfig(cgmTutorialConfig: CgmTutorialConfig?) {
        try {
            val configStr = cgmTutorialConfig?.let {
                GsonProvider.gson().toJson(it)
            }
            setStringPref(
                CGM_APPLICATION_EXPERIENCE_CONFIG, configStr
            ).commitChanges()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * Reads through getStringPref with a null default and returns null at once when unset.
     * Unparsable JSON is logged and becomes null.
     */
    fun getCgmApplicationExperienceConfig(): CgmTutorialConfig? {
        val configStr =
            getStringPref(CGM_APPLICATION_EXPERIENCE_CONFIG, null)
                ?: return null
        return try {
            GsonProvider.gson().fromJson(configStr, CgmTutorialConfig::class.java)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            null
        }
    }

    /**
     * With no argument it records true, and passing false resets the flag.
     */
    fun setEligibleEventFired(fired: Boolean = true) {
        getEditor().putBoolean(ELIGIBLE_EVENT_FIRED, fired).apply()
    }

    fun isEligibleEventFired(): Boolean {
        return getPrefs().getBoolean(ELIGIBLE_EVENT_FIRED, false)
    }

    fun setQuestionMarkOnboardingDone(value: Boolean) {
        getEditor().putBoolean(IS_QUESTION_MARK_ONBOARDING_DONE, value).commit()
    }

    fun isQuestionMarkOnboardingDone(): Boolean {
        return getPrefs().getBoolean(IS_QUESTION_MARK_ONBOARDING_DONE, false)
    }

    // Shares the same key as setQuestionMarkOnboardingDone
    fun setQuestionMarkOnboardingCompleted(value: Boolean) {
        getEditor().putBoolean(IS_QUESTION_MARK_ONBOARDING_DONE, value).commit()
    }

    // Shares the same key as isQuestionMarkOnboardingDone
    fun isQuestionMarkOnboardingCompleted(): Boolean {
        return getPrefs().getBoolean(IS_QUESTION_MARK_ONBOARDING_DONE, false)
    }

    fun setPhotoOnboardingDone(enabled: Boolean) {
        getEditor().putBoolean(IS_PHOTO_ONBOARDING_DONE, enabled).commit()
    }

    fun isPhotoOnboardingDone(): Boolean {
        return getPrefs().getBoolean(IS_PHOTO_ONBOARDING_DONE, false)
    }

    /**
     * Uses a new Gson() instance, not GsonProvider, so the serializer settings may differ from
     * other entries. The getter must parse with the same kind of Gson so the stored format
     * round-trips.
     */
    var cgmPredictedGraphData: CgmPredictedGraphData?
        get() {
            val dataStr = getPrefs().getString(PREDICTED_GRAPH_DATA, null) ?: return null
            return try {
                // Catches Exception only, so an Error thrown while parsing reaches the caller,
                // unlike the Throwable handlers around the GsonProvider entries.
                Gson().fromJson(dataStr, CgmPredictedGraphData::class.java)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                null
            }
        }
        set(cgmPredictedGraphData) {
            try {
                // A null value stores null, so the getter returns null afterwards. If turning the
                // data into JSON fails, the failure is logged and the previous entry stays.
                val dataStr = cgmPredictedGraphData?.let { Gson().toJson(it) }
                getEditor().putString(PREDICTED_GRAPH_DATA, dataStr).apply()
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }

    var isOnboardingShown: Boolean
        get() = getPrefs().getBoolean(ONBOARDING_SHOWN, false)
        set(shown) {
            getEditor().putBoolean(ONBOARDING_SHOWN, shown).apply()
        }

    /**
     * Returns 0 until a scan time is stored. setLastSuccessfulScan() below writes through this
     * setter.
     */
    var lastSuccessfulScan: Long
        get() = getPrefs().getLong(LAST_SUCCESSFUL_SCAN, 0L)
        set(lastScan) {
            getEditor().putLong(LAST_SUCCESSFUL_SCAN, lastScan).apply()
        }

    /**
     * Records the current time as the last successful scan.
     */
    fun setLastSuccessfulScan() {
        lastSuccessfulScan = System.currentTimeMillis()
    }

    /**
     * Defaults to true, so a call with no argument marks the first sync as started. The read side
     * is the read-only isFirstSyncStarted.
     */
    fun setFirstSyncStarted(started: Boolean = true) {
        getEditor().putBoolean(IS_FIRST_SYNC_STARTED, started).apply()
    }

    val isFirstSyncStarted: Boolean
        get() = getPrefs().getBoolean(IS_FIRST_SYNC_STARTED, false)

    /**
     * Uses its own key, separate from the started flag, so nothing stops done from being true
     * while started is still false.
     */
    fun setFirstSyncDone(done: Boolean = true) {
        getEditor().putBoolean(IS_FIRST_SYNC_DONE, done).apply()
    }

    val isFirstSyncDone: Boolean
        get() = getPrefs().getBoolean(IS_FIRST_SYNC_DONE, false)

    /**
     * A missing key returns null without parsing. Exceptions from parsing or from turning the
     * config into JSON are logged, and the getter then returns null.
     */
    var cgmUiConfig: CGMUIConfig?
        get() {
            val configStr = getPrefs().getString(CGM_UI_CONFIG, null) ?: return null
            return try {
                GsonProvider.gson().fromJson(configStr, CGMUIConfig::class.java)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                null
            }
        }
        set(cgmUIConfig) {
            try {
                val configStr = cgmUIConfig?.let {
                    GsonProvider.gson().toJson(it)
                }
                getEditor().putString(CGM_UI_CONFIG, configStr).apply()
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }

    /**
     * Holds a count of minutes with no range check. An unset entry returns the matching companion
     * default, and the same holds for the four meal and wake-up times below.
     */
    var sleepTime: Int
        get() = getPrefs().getInt(SLEEP_TIME, DEFAULT_SLEEP_TIME_IN_MINUTES)
        set(timeInMinutes) {
            getEditor().putInt(SLEEP_TIME, timeInMinutes).apply()
        }

    var wakeUpTime: Int
        get() = getPrefs().getInt(WAKE_UP_TIME, DEFAULT_WAKE_UP_TIME_IN_MINUTES)
        set(timeInMinutes) {
            getEditor().putInt(WAKE_UP_TIME, timeInMinutes).apply()
        }

    var breakfastTime: Int
        get() = getPrefs().getInt(BREAKFAST_TIME, DEFAULT_BREAKFAST_TIME_IN_MINUTES)
        set(timeInMinutes) {
            getEditor().putInt(BREAKFAST_TIME, timeInMinutes).apply()
        }

    var lunchTime: Int
        get() = getPrefs().getInt(LUNCH_TIME, DEFAULT_LUNCH_TIME_IN_MINUTES)
        set(timeInMinutes) {
            getEditor().putInt(LUNCH_TIME, timeInMinutes).apply()
        }

    var dinnerTime: Int
        get() = getPrefs().getInt(DINNER_TIME, DEFAULT_DINNER_TIME_IN_MINUTES)
        set(timeInMinutes) {
            getEditor().putInt(DINNER_TIME, timeInMinutes).apply()
        }

    /**
     * Never returns null. A missing or unparsable entry falls back to
     * AddLogBottomSheetConfig.sampleConfig().
     */
    fun getSnapBottomSheet(): AddLogBottomSheetConfig {
        val snapBottomSheetStr = getPrefs().getString(SNAP_BOTTOM_SHEET, null)
        return snapBottomSheetStr?.let {
            // The sample config is taken first, so a parse failure, which is only logged, still
            // leaves a usable config to return.
            var config = AddLogBottomSheetConfig.sampleConfig()
            try {
                config = GsonProvider.gson()
                    .fromJson(it, AddLogBottomSheetConfig::class.java)
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
            config
        } ?: AddLogBottomSheetConfig.sampleConfig()
    }

    fun setSnapBottomSheet(snapBottomSheet: AddLogBottomSheetConfig?) {
        try {
            val snapStr = snapBottomSheet?.let { GsonProvider.gson().toJson(it) }
            getEditor().putString(SNAP_BOTTOM_SHEET, snapStr).apply()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * Keeps one timestamp per date string. For date "d" the key is
     * "last_insight_fetch_timestamp:d", and getInsightFetchTimestamp returns -1 for a date never
     * written.
     */
    fun setInsightFetchTimestamp(date: String, lastScan: Long) {
        getEditor().putLong("$LAST_INSIGHT_FETCH_TIMESTAMP:$date", lastScan).apply()
    }

    fun getInsightFetchTimestamp(date: String): Long {
        return getPrefs().getLong("$LAST_INSIGHT_FETCH_TIMESTAMP:$date", -1L)
    }

    fun clearInsightFetchTimestamps() {
        // Goes through every key in the store and removes only those that start with the prefix
        // plus colon, so every other setting is left untouched.
        getPrefs().all.keys.forEach {
            if (it.startsWith("$LAST_INSIGHT_FETCH_TIMESTAMP:")) {
                getEditor().remove(it)
            }
        }
        getEditor().apply()
    }

    fun setUserDismissedDeliveryStatus(state: Int) {
        getEditor().putInt(USER_DISMISSED_DELIVERY_STATUS, state).apply()
    }

    fun getUserDismissedDeliveryStatus(): Int {
        // Returns -2 when nothing has been stored.
        return getPrefs().getInt(USER_DISMISSED_DELIVERY_STATUS, -2)
    }

    /**
     * For sensor id "s" the keys are "last_scan_age:s" and "last_scan_age_delay:s", so each sensor
     * keeps its own pair of values.
     */
    private fun lastScanAgeKey(serialNumber: String) = "$LAST_SCAN_AGE:$serialNumber"
    private fun ageDelayKey(serialNumber: String) = "$LAST_SCAN_AGE_DELAY:$serialNumber"

    fun setLastScanAge(sensorId: String, lastScanAgeInMinutes: Int) {
        getEditor().putInt(lastScanAgeKey(sensorId), lastScanAgeInMinutes).apply()
    }

    /**
     * Returns 0 for a sensor never written, which cannot be told apart from a stored age of 0.
     */
    fun getLastScanAge(sensorId: String): Int {
        return getPrefs().getInt(lastScanAgeKey(sensorId), 0)
    }

    fun setSensorAgeDelay(sensorId: String, ageDelayInMinutes: Int) {
        getEditor().putInt(ageDelayKey(sensorId), ageDelayInMinutes).apply()
    }

    /**
     * Returns 0 when unset, as getLastScanAge does.
     */
    fun getSensorAgeDelay(sensorId: String): Int {
        return getPrefs().getInt(ageDelayKey(sensorId), 0)
    }

    companion object {
        /**
         * Default times in minutes: 1410 is 23 h 30 min, 450 is 7 h 30 min, 570 is 9 h 30 min, 750
         * is 12 h 30 min and 1230 is 20 h 30 min.
         */
        private const val DEFAULT_SLEEP_TIME_IN_MINUTES = 1410
        private const val DEFAULT_WAKE_UP_TIME_IN_MINUTES = 450
        private const val DEFAULT_BREAKFAST_TIME_IN_MINUTES = 570
        private const val DEFAULT_LUNCH_TIME_IN_MINUTES = 750
        private const val DEFAULT_DINNER_TIME_IN_MINUTES = 1230
    }
}
