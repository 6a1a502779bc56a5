/*
 * Persists CGM sensor state, meal and sleep times, onboarding flags, sync markers and several
 * JSON-encoded configs in the SharedPreferences store inherited from ContextSharedPreference.
 * Plain values go straight through getPrefs() reads and getEditor() writes, and each getter
 * returns a fixed default when its key is absent. Object values are serialised with Gson on write
 * and parsed on read. A parse or encode failure is logged through CrashReporter and becomes null
 * or a fallback instead of an exception. Some entries are keyed per sensor serial or per date, and
 * two LiveData accessors expose the sensor state and the preferences-filled flag.
 */
package com.obvivio.basic.cgm.data.preferences

import android.content.Context
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import analytics.PreferenceLiveData
import com.obvivio.base.singleton.BaseGsonSingleton
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.cgm_application_experience.data.model.CgmTutorialConfig
import com.obvivio.basic.cgm_application_experience.data.model.Info
import com.obvivio.cgm.data.model.CgmOnboardingConfig
import com.obvivio.cgm.data.model.CgmPredictedGraphData
import app.glucose.data.CGMUIConfig as ChartSettings
import app.glucose.data.AddLogBottomSheetConfig as SnapBottomSheet
import preference.ContextSharedPreference as BasePreference

/**
 * The context defaults to the application instance, so callers can build the store with no
 * arguments.
 */
class CgmPreference(context: Context = ObvivioApp.getInstance()) : BasePreference(context) {

    /**
     * Returns 0 when no state is stored. apply() updates the in-memory value at once and writes to
     * disk later.
     */
    var sensorState: Int
        get() = getPrefs().getInt(PREF_KEY_SENSOR_STATE, 0)
        set(state) {
            getEditor().putInt(PREF_KEY_SENSOR_STATE, state).apply()
        }

    /**
     * Built on the same key and default as sensorState, so observers see the values that setter
     * writes.
     */
    fun getSensorStateLiveData(): LiveData<Int> {
        return PreferenceLiveData(
            getPrefs(), PREF_KEY_SENSOR_STATE, 0
        )
    }

    var isSensorStateDirtyBit: Boolean
        get() = getPrefs().getBoolean(PREF_KEY_IS_SENSOR_STATE_DIRTY_BIT, false)
        set(dirty) {
            getEditor().putBoolean(PREF_KEY_IS_SENSOR_STATE_DIRTY_BIT, dirty).apply()
        }

    /**
     * Held in minutes as passed in, with 1410 when unset. wakeUpTime (450), breakfastTime (570),
     * lunchTime (750) and dinnerTime (1230) work the same way with their own defaults.
     */
    var sleepTime: Int
        get() = getPrefs().getInt(PREF_KEY_SLEEP_TIME, 1410)
        set(timeInMinutes) {
            getEditor().putInt(PREF_KEY_SLEEP_TIME, timeInMinutes).apply()
        }

    var wakeUpTime: Int
        get() = getPrefs().getInt(PREF_KEY_WAKE_UP_TIME, 450)
        set(timeInMinutes) {
            getEditor().putInt(PREF_KEY_WAKE_UP_TIME, timeInMinutes).apply()
        }

    /**
     * Shares its key with isQuestionMarkOnboardingComplete, so the two properties read and write
     * the same stored value. commit() finishes the disk write before returning.
     */
    var isQuestionMarkOnboardingDone: Boolean
        get() = getPrefs().getBoolean(PREF_KEY_IS_QUESTION_MARK_ONBOARDING_DONE, false)
        set(value) {
            getEditor().putBoolean(PREF_KEY_IS_QUESTION_MARK_ONBOARDING_DONE, value).commit()
        }

    /**
     * Reads and writes the same key as isQuestionMarkOnboardingDone, so setting either one changes
     * what both return.
     */
    var isQuestionMarkOnboardingComplete: Boolean
        get() = getPrefs().getBoolean(PREF_KEY_IS_QUESTION_MARK_ONBOARDING_DONE, false)
        set(value) {
            getEditor().putBoolean(PREF_KEY_IS_QUESTION_MARK_ONBOARDING_DONE, value).commit()
        }

    var isLibreProScanAlertShown: Boolean
        get() = getPrefs().getBoolean(PREF_KEY_LIBRE_PRO_SCAN_ALERT_SHOWN, false)
        /**
         * commit() blocks until the write reaches disk, and the annotation marks this setter for
         * use off the main thread.
         */
        @WorkerThread
        set(shown) {
            getEditor().putBoolean(PREF_KEY_LIBRE_PRO_SCAN_ALERT_SHOWN, shown).commit()
        }

    /**
     * Defaults to false and is committed synchronously.
     */
    var isPhotoOnboardingDone: Boolean
        get() = getPrefs().getBoolean(PREF_KEY_IS_PHOTO_ONBOARDING_DONE, false)
        set(enabled) {
            getEditor().putBoolean(PREF_KEY_IS_PHOTO_ONBOARDING_DONE, enabled).commit()
        }

    /**
     * The key is public in the companion object, and getPreferencesFilledLiveData observes the
     * same entry.
     */
    var isPreferencesFilled: Boolean
        get() = getPrefs().getBoolean(KEY_PREFERENCES_FILLED, false)
        set(filled) {
            getEditor().putBoolean(KEY_PREFERENCES_FILLED, filled).apply()
        }

    /**
     * Uses the same false default as isPreferencesFilled, so the LiveData and the property agree
     * on an unset key.
     */
    fun getPreferencesFilledLiveData(): LiveData<Boolean> {
        return PreferenceLiveData(
            getPrefs(), KEY_PREFERENCES_FILLED, false
        )
    }

    /**
     * Returns -2 when no dismissed status has been stored.
     */
    fun getUserDismissedDeliveryStatus(): Int {
        return getPrefs().getInt(
            KEY_USER_DISMISSED_DELIVERY_STATUS, -2
        )
    }

    /**
     * Overwrites any earlier status. Because of apply(), a read straight afterwards already
     * returns the new value.
     */
    fun storeUserDismissedDeliveryStatus(state: Int) {
        getEditor().putInt(KEY_USER_DISMISSED_DELIVERY_STATUS, state)
            .apply()
    }

    var isOnboardingShown: Boolean
        get() = getPrefs().getBoolean(PREF_KEY_ONBOARDING_SHOWN, false)
        set(shown) {
            getEditor().putBoolean(PREF_KEY_ONBOARDING_SHOWN, shown).apply()
        }

    /**
     * Defaults to false. The setter commits synchronously, so the flag is on disk once it returns,
     * and isSensorLowValuesDetected below does the same.
     */
    var isSensorWarmingLoopDetected: Boolean
        get() = getPrefs().getBoolean(PREF_KEY_SENSOR_WARMING_LOOP_DETECTED, false)
        set(isWarmingUpLoopDetected) {
            getEditor()
                .putBoolean(
                    PREF_KEY_SENSOR_WARMING_LOOP_DETECTED,
                    isWarmingUpLoopDetected
                ).commit()
        }

    var isSensorLowValuesDetected: Boolean
        get() = getPrefs().getBoolean(PREF_KEY_SENSOR_LOW_VALUES_DETECTED, false)
        set(isLowValuesDetected) {
            getEditor()
                .putBoolean(
                    PREF_KEY_SENSOR_LOW_VALUES_DETECTED,
                    isLowValuesDetected
                ).commit()
        }

    /**
     * The parameter defaults to true, so a call with no argument marks the event as fired.
     * isEligibleEventFired reads it back.
     */
    fun setEligibleEventFired(fired: Boolean = true) {
        getEditor().putBoolean(PREF_KEY_ELIGIBLE_EVENT_FIRED, fired).apply()
    }

    val isEligibleEventFired: Boolean
        get() = getPrefs().getBoolean(PREF_KEY_ELIGIBLE_EVENT_FIRED, false)

    /**
     * Start and finish use separate keys. A sync that began but never finished therefore leaves
     * isFirstSyncStarted true and isFirstSyncDone false.
     */
    fun setFirstSyncDone(done: Boolean = true) {
        getEditor().putBoolean(KEY_IS_FIRST_SYNC_DONE, done).apply()
    }

    fun setFirstSyncStarted(started: Boolean = true) {
        getEditor().putBoolean(KEY_IS_FIRST_SYNC_STARTED, started).apply()
    }

    val isFirstSyncDone: Boolean
        get() = getPrefs().getBoolean(KEY_IS_FIRST_SYNC_DONE, false)

    val isFirstSyncStarted: Boolean
        get() = getPrefs().getBoolean(KEY_IS_FIRST_SYNC_STARTED, false)

    /**
     * The value is JSON under KEY_APPLICATION_INFO. A missing key returns null before any parsing
     * is attempted.
     */
    var applicationInfo: Info?
        get() {
            val json = getPrefs().getString(KEY_APPLICATION_INFO, null) ?: return null
            return try {
                BaseGsonSingleton.getGson().fromJson(json, Info::class.java)
            } catch (e: Throwable) {
                // A parse failure, including malformed JSON, is logged and returned as null, so
                // callers see the same result as for a missing key.
                ErrorLogger.logException(e)
                null
            }
        }
        set(info) {
            try {
                // A null info skips Gson and writes a null string, so the getter returns null
                // afterwards.
                val infoJson = info?.let { BaseGsonSingleton.getGson().toJson(info) }
                // commit() completes the disk write before the setter returns, unlike the apply()
                // in storeCgmUiConfig.
                getEditor().putString(KEY_APPLICATION_INFO, infoJson).commit()
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
        }

    var breakfastTime: Int
        get() = getPrefs().getInt(PREF_KEY_BREAKFAST_TIME, 570)
        set(timeInMinutes) {
            getEditor().putInt(PREF_KEY_BREAKFAST_TIME, timeInMinutes).apply()
        }

    /**
     * Uses the same JSON round-trip as applicationInfo but catches only Exception, so an Error
     * raised while parsing reaches the caller.
     */
    fun getCgmUiConfig(): ChartSettings? {
        val json = getPrefs().getString(PREF_KEY_CGM_UI_CONFIG, null) ?: return null
        return try {
            BaseGsonSingleton.getGson().fromJson(json, ChartSettings::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            null
        }
    }

    fun storeCgmUiConfig(cgmUIConfig: ChartSettings?) {
        try {
            // A null config writes a null string, so a later getCgmUiConfig returns null.
            val configJson = cgmUIConfig?.let { BaseGsonSingleton.getGson().toJson(cgmUIConfig) }
            getEditor().putString(PREF_KEY_CGM_UI_CONFIG, configJson).apply()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    var cgmTutorialConfig: CgmTutorialConfig?
        get() {
            // Reads through the base class's getStringPref helper rather than getPrefs(), with
            // null as the default for a missing key.
            val json = getStringPref(PREF_KEY_CGM_APPLICATION_EXPERIENCE_CONFIG, null) ?: return null
            return try {
                BaseGsonSingleton.getGson().fromJson(json, CgmTutorialConfig::class.java)
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
                null
            }
        }
        set(cgmTutorialConfig) {
            try {
                val configJson =
                    cgmTutorialConfig?.let { BaseGsonSingleton.getGson().toJson(cgmTutorialConfig) }
                // The base class's setStringPref and commitChanges chain does the write. Any
                // throwable from encoding or saving is logged and swallowed.
                setStringPref(PREF_KEY_CGM_APPLICATION_EXPERIENCE_CONFIG, configJson)
                    .commitChanges()
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
        }

    /**
     * Returns 0 until a maximum life is stored.
     */
    var currentSensorMaxLife: Int
        get() = getPrefs().getInt(PREF_KEY_CURRENT_SENSOR_MAX_LIFE, 0)
        set(maxLife) {
            getEditor().putInt(PREF_KEY_CURRENT_SENSOR_MAX_LIFE, maxLife).apply()
        }

    /**
     * The key is a string literal here, not a companion constant. Returns 0L when unset.
     */
    var sensorStartDate: Long
        get() = getPrefs().getLong("sensor_start_date", 0L)
        set(startDate) {
            getEditor().putLong("sensor_start_date", startDate).apply()
        }

    /** The linked sensor's device id, sent with each offset upload; null while none is linked. */
    val sensorDeviceId: String? get() = getPrefs().getString("sensor_device_id", null)

    /**
     * Returns null until a type is stored. Setting null stores null for the key.
     */
    var currentSensorType: String?
        get() = getPrefs().getString(PREF_KEY_CURRENT_SENSOR_TYPE, null)
        set(sensorType) {
            getEditor().putString(PREF_KEY_CURRENT_SENSOR_TYPE, sensorType).apply()
        }

    var dinnerTime: Int
        get() = getPrefs().getInt(PREF_KEY_DINNER_TIME, 1230)
        set(timeInMinutes) {
            getEditor().putInt(PREF_KEY_DINNER_TIME, timeInMinutes).apply()
        }

    /**
     * Appends the serial to the prefix, so each sensor gets its own entry: serial "S1" gives
     * "last_scan_age_delay:S1".
     */
    private fun buildLastScanAgeDelayKey(serialNumber: String): String {
        return PREF_KEY_LAST_SCAN_AGE_DELAY + serialNumber
    }

    /**
     * Overwrites only this sensor's entry. getLastScanAgeDelay returns 0 for a sensor with nothing
     * stored.
     */
    fun setLastScanAgeDelay(sensorId: String, ageDelayInMinutes: Int) {
        getEditor().putInt(buildLastScanAgeDelayKey(sensorId), ageDelayInMinutes).apply()
    }

    fun getLastScanAgeDelay(sensorId: String): Int {
        return getPrefs().getInt(buildLastScanAgeDelayKey(sensorId), 0)
    }

    /**
     * Uses the same per-serial scheme with the "last_scan_age:" prefix, so "S1" maps to
     * "last_scan_age:S1".
     */
    private fun buildLastScanAgeKey(serialNumber: String): String {
        return PREF_KEY_LAST_SCAN_AGE + serialNumber
    }

    fun setLastScanAge(sensorId: String, lastScanAgeInMinutes: Int) {
        getEditor().putInt(buildLastScanAgeKey(sensorId), lastScanAgeInMinutes).apply()
    }

    /**
     * Returns 0 both for an unknown sensor and for a stored age of 0.
     */
    fun getLastScanAge(sensorId: String): Int {
        return getPrefs().getInt(buildLastScanAgeKey(sensorId), 0)
    }

    /**
     * Store [PREF_KEY_LAST_SUCCESSFUL_SCAN]
     */
    @JvmOverloads
    fun setLastSuccessfulScan(lastScan: Long = System.currentTimeMillis()) {
        // With the default argument and @JvmOverloads, both Kotlin and Java callers can stamp the
        // current time in milliseconds without passing a value.
        getEditor().putLong(PREF_KEY_LAST_SUCCESSFUL_SCAN, lastScan).apply()
    }

    /**
     * Returns 0 when no successful scan has been stored.
     */
    fun getLastSuccessfulScan(): Long {
        return getPrefs().getLong(PREF_KEY_LAST_SUCCESSFUL_SCAN, 0)
    }

    var lunchTime: Int
        get() = getPrefs().getInt(PREF_KEY_LUNCH_TIME, 750)
        set(timeInMinutes) {
            getEditor().putInt(PREF_KEY_LUNCH_TIME, timeInMinutes).apply()
        }

    /**
     * Formats the date into the key, so date "d1" reads "last_insight_fetch_timestamp:d1". Returns
     * -1 when that date has no stored timestamp.
     */
    fun getLastInsightFetchTimestamp(date: String): Long {
        return getPrefs()
            .getLong(
                PREF_KEY_LAST_INSIGHT_FETCH_TIMESTAMP.format(date),
                DEFAULT_LAST_INSIGHTS_FETCH_TIMESTAMP
            )
    }

    /**
     * Writes under the same per-date key that getLastInsightFetchTimestamp reads, replacing only
     * that date's value.
     */
    fun setLastInsightFetchTimestamp(
        date: String,
        lastScan: Long
    ) {
        getEditor()
            .putLong(
                PREF_KEY_LAST_INSIGHT_FETCH_TIMESTAMP.format(
                    date
                ), lastScan
            )
            .apply()
    }

    /**
     * Matches keys against the public prefix, which equals the format pattern up to its
     * placeholder. This catches the keys that setLastInsightFetchTimestamp creates for any date.
     */
    fun clearLastInsightFetchTimestamps() {
        val preference = getPrefs()
        val prefStartingKey = PREF_KEY_LAST_INSIGHT_FETCH_TIMESTAMP_PREFIX
        // Removals go through the editor, not through the map being iterated, so the loop never
        // changes the collection it walks.
        for (key in preference.all.keys) {
            if (key.startsWith(prefStartingKey)) {
                getEditor().remove(key)
            }
        }
        // apply() is called once, after a removal has been queued for each matching key.
        getEditor().apply()
    }

    /**
     * Uses a fresh Gson instance rather than BaseGsonSingleton. storePredictedGraphData does the
     * same, so reading and writing use the same kind of Gson.
     */
    fun getPredictedGraphData(): CgmPredictedGraphData? {
        val json = getPrefs().getString(PREF_KEY_PREDICTED_GRAPH_DATA, null) ?: return null
        return try {
            Gson().fromJson(json, CgmPredictedGraphData::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            null
        }
    }

    /**
     * Null data writes a null string, so the next getPredictedGraphData returns null.
     */
    fun storePredictedGraphData(cgmPredictedGraphData: CgmPredictedGraphData?) {
        try {
            val predictedGraphDataJson = cgmPredictedGraphData?.let { Gson().toJson(it) }
            getEditor().putString(PREF_KEY_PREDICTED_GRAPH_DATA, predictedGraphDataJson).apply()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    var questionMarkOnboardingConfig: CgmOnboardingConfig.QuestionMark?
        get() = try {
            // There is no null check before parsing. Gson's fromJson returns null for a null
            // string, so an unset key reads as null.
            BaseGsonSingleton.getGson().fromJson(
                getPrefs().getString(QUESTION_MARK_ONBOARDING_CONFIG, null),
                CgmOnboardingConfig.QuestionMark::class.java
            )
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
            null
        }
        set(value) {
            // An encoding failure yields null, which is still written. A config that cannot be
            // encoded therefore replaces any earlier stored value with null.
            val jsonString = value?.let {
                try {
                    BaseGsonSingleton.getGson().toJson(it)
                } catch (e: Throwable) {
                    ErrorLogger.logException(e)
                    null
                }
            }
            getEditor().putString(QUESTION_MARK_ONBOARDING_CONFIG, jsonString).commit()
        }

    var firstScanOnboardingConfig: CgmOnboardingConfig.FirstScan?
        get() = try {
            // Follows the same pattern as questionMarkOnboardingConfig under its own key: null
            // when unset or unparsable, and null stored when encoding fails.
            BaseGsonSingleton.getGson().fromJson(
                getPrefs().getString(PREF_KEY_FIRST_SCAN_ONBOARDING_CONFIG, null),
                CgmOnboardingConfig.FirstScan::class.java
            )
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
            null
        }
        set(value) {
            val jsonString = value?.let {
                try {
                    BaseGsonSingleton.getGson().toJson(it)
                } catch (e: Throwable) {
                    ErrorLogger.logException(e)
                    null
                }
            }
            getEditor().putString(PREF_KEY_FIRST_SCAN_ONBOARDING_CONFIG, jsonString).commit()
        }

    /**
     * Returns 0 when unset and commits synchronously, as do sensorBrokenTime and
     * sensorWarmingUpCardState.
     */
    var sensorBrokenCardState: Int
        get() = getPrefs().getInt(PREF_KEY_SENSOR_BROKEN_CARD_STATE, 0)
        set(state) {
            getEditor().putInt(PREF_KEY_SENSOR_BROKEN_CARD_STATE, state).commit()
        }

    /**
     * Returns -1L when no broken time has been stored.
     */
    var sensorBrokenTime: Long
        get() = getPrefs().getLong(PREF_KEY_SENSOR_BROKEN_TIME, -1L)
        set(sensorBrokenTime) {
            getEditor().putLong(PREF_KEY_SENSOR_BROKEN_TIME, sensorBrokenTime).commit()
        }

    var sensorWarmingUpCardState: Int
        get() = getPrefs().getInt(PREF_KEY_SENSOR_WARMING_UP_CARD_STATE, 0)
        set(state) {
            getEditor().putInt(PREF_KEY_SENSOR_WARMING_UP_CARD_STATE, state).commit()
        }

    fun getSnapBottomSheet(): SnapBottomSheet {
        // Falls back to SnapBottomSheet.sampleConfig() when nothing is stored or the JSON cannot
        // be parsed.
        var snapBottomSheet = SnapBottomSheet.sampleConfig()
        val snapBottomSheetJson = getPrefs().getString(PREF_KEY_SNAP_BOTTOM_SHEET, null) ?: return snapBottomSheet
        try {
            // The variable is reassigned only if fromJson returns without throwing. The result is
            // therefore either the parsed config or the untouched sample.
            snapBottomSheet = BaseGsonSingleton.getGson()
                .fromJson(snapBottomSheetJson, SnapBottomSheet::class.java)
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
        return snapBottomSheet
    }

    /**
     * A null argument writes a null string, so a later getSnapBottomSheet returns the sample
     * config.
     */
    fun setSnapBottomSheet(snapBottomSheet: SnapBottomSheet?) {
        try {
            val snapBottomSheetJson: String? =
                snapBottomSheet?.let { BaseGsonSingleton.getGson().toJson(it) }
            getEditor().putString(PREF_KEY_SNAP_BOTTOM_SHEET, snapBottomSheetJson).apply()
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Key names are kept here. Constants without private are visible to other classes, which can
     * then address the same entries.
     */
    companion object {
        private const val PREF_KEY_SENSOR_STATE = "sensor_state"

        /**
         * Sensor warming state to iterate in loop.
         */
        const val PREF_KEY_SENSOR_WARMING_LOOP_DETECTED = "sensor_warming_loop_detected"

        /**
         * Sensor low values to iterate in loop.
         */
        const val PREF_KEY_SENSOR_LOW_VALUES_DETECTED = "sensor_low_values_detected"

        /**
         * Store the eligible event fired status
         */
        const val PREF_KEY_ELIGIBLE_EVENT_FIRED = "eligible_event_fired"

        const val KEY_APPLICATION_INFO = "key_application_info"
        private const val PREF_KEY_BREAKFAST_TIME = "breakfast_time"
        private const val PREF_KEY_CGM_UI_CONFIG = "cgm_ui_config"

        /**
         * Store config of how to give experience to user
         */
        private const val PREF_KEY_CGM_APPLICATION_EXPERIENCE_CONFIG =
            "cgm_application_experience_config"
        private const val PREF_KEY_CURRENT_SENSOR_MAX_LIFE = "current_sensor_max_life"

        private const val PREF_KEY_CURRENT_SENSOR_TYPE = "current_sensor_type"

        private const val PREF_KEY_DINNER_TIME = "dinner_time"
        private const val PREF_KEY_IS_QUESTION_MARK_ONBOARDING_DONE =
            "is_question_mark_onboarding_done"
        private const val PREF_KEY_IS_PHOTO_ONBOARDING_DONE = "is_photo_onboarding_done"
        const val KEY_PREFERENCES_FILLED = "preferences_filled"
        private const val KEY_USER_DISMISSED_DELIVERY_STATUS = "user_dismissed_delivery_status"

        /**
         * CGM module level onboarding completed or not.
         */
        private const val PREF_KEY_ONBOARDING_SHOWN = "onboarding_shown"

        private const val PREF_KEY_LAST_SCAN_AGE_DELAY =
            "last_scan_age_delay:" // followed by the serial number
        private const val PREF_KEY_LIBRE_PRO_SCAN_ALERT_SHOWN = "libre_pro_scan_alert_shown"

        private const val PREF_KEY_LAST_SCAN_AGE = "last_scan_age:" // followed by the serial number

        /**
         * Timestamp of last successful scan done.
         */
        private const val PREF_KEY_LAST_SUCCESSFUL_SCAN = "last_successful_scan"
        private const val PREF_KEY_LUNCH_TIME = "lunch_time"
        private const val PREF_KEY_PREDICTED_GRAPH_DATA = "predicted_graph_data"

        /**
         * Card state for Sensor warming up
         */
        private const val PREF_KEY_SENSOR_WARMING_UP_CARD_STATE = "sensor_warming_up_card_state"

        private const val PREF_KEY_SNAP_BOTTOM_SHEET = "snap_bottom_sheet"
        /**
         * This key is public, unlike the key for sensorState that it accompanies.
         */
        const val PREF_KEY_IS_SENSOR_STATE_DIRTY_BIT = "sensor_state_dirty_bit"

        private const val PREF_KEY_FIRST_SCAN_ONBOARDING_CONFIG = "first_scan_onboarding_config"
        private const val QUESTION_MARK_ONBOARDING_CONFIG = "question_mark_onboarding_config"

        private const val PREF_KEY_SENSOR_BROKEN_TIME = "sensor_broken_time"
        private const val PREF_KEY_SENSOR_BROKEN_CARD_STATE = "sensor_broken_card_state"
        private const val PREF_KEY_WAKE_UP_TIME = "wake_up_time"
        private const val PREF_KEY_SLEEP_TIME = "sleep_time"

        /**
         * getLastInsightFetchTimestamp returns this value for a date with nothing stored.
         */
        private const val DEFAULT_LAST_INSIGHTS_FETCH_TIMESTAMP = -1L

        /**
         * String.format fills %1$s with the date. The text before it must stay equal to
         * PREF_KEY_LAST_INSIGHT_FETCH_TIMESTAMP_PREFIX, or clearLastInsightFetchTimestamps will
         * miss these keys.
         */
        private const val PREF_KEY_LAST_INSIGHT_FETCH_TIMESTAMP =
            "last_insight_fetch_timestamp:%1\$s"
        const val PREF_KEY_LAST_INSIGHT_FETCH_TIMESTAMP_PREFIX =
            "last_insight_fetch_timestamp:"
        /**
         * isFirstSyncDone and isFirstSyncStarted each read their own key, so the two flags change
         * independently.
         */
        private const val KEY_IS_FIRST_SYNC_DONE = "is_first_sync_done"
        private const val KEY_IS_FIRST_SYNC_STARTED = "is_first_sync_started"
    }
}
