/*
 * Holds Intercom popup configuration and runtime state in a private SharedPreferences file, shared
 * through a lazily created instance. Setters write with apply, so values are visible in memory at
 * once and reach disk later. The numeric setters replace null or non-positive input with the same
 * defaults the getters return. Invalid-funnel data is stored as Gson JSON with its save time.
 * shouldShowPopup combines the override flag with the age of the last recorded notification.
 */
package com.obvivio.basic.intercom.funnel.data.persistence

import android.content.Context
import com.obvivio.basic.intercom.funnel.data.model.InvalidFunnelData
import com.google.gson.Gson
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.basic.utils.ObvivioUtils

/**
 * Preferences for Intercom Funnel module.
 * Handles storage of configuration, timestamps, and counters for popup triggers.
 */
class IntercomFunnelPref : BaseSharedPreference(
    ObvivioApp.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
) {

    companion object {
        private const val PREF_NAME = "pref_intercom_funnel"

        // Configuration keys
        private const val KEY_MAX_POPUP_COUNT = "intercom_max_popup_count"
        private const val KEY_SHOW_INTERVAL_IN_DAYS = "intercom_show_interval_in_days"
        private const val KEY_ENABLED_SCREENS = "intercom_enabled_screens"
        private const val KEY_CURRENT_UNREAD_COUNT = "intercom_current_unread_count"
        private const val KEY_VISIBILITY_EVALUATION_ENABLED = "intercom_visibility_evaluation_enabled"
        private const val KEY_DASHBOARD_EVALUATION = "intercom_dashboard_evaluation"
        private const val KEY_FEATURE_OVERRIDE_ENABLED = "should_intercom_override_ft"
        private const val KEY_LOCATION_SENT_TO_INTERCOM = "has_user_location_sent_to_intercom"
        private const val KEY_INVALID_DATA = "invalid_intercom_funnel_data"
        private const val KEY_INVALID_DATA_UPDATE_DATE = "invalid_intercom_funnel_data_update_date"

        // Runtime state keys
        private const val KEY_LAST_SHOWN_TIMESTAMP = "intercom_last_shown_timestamp"
        private const val KEY_NOTIFICATION_RECEIVED_TIME = "intercom_notification_received_time"

        @JvmStatic
        val instance: IntercomFunnelPref by lazy {
            IntercomFunnelPref()
        }
    }

    // ================= Configuration Getters/Setters =================

    fun getMaxPopupCount(): Int = prefs.getInt(KEY_MAX_POPUP_COUNT, 10)

    fun setMaxPopupCount(count: Int?) {
        // For example, null, 0 or -3 all store 10, while 5 stores 5. An invalid value therefore
        // reads the same as a missing one.
        editor.putInt(KEY_MAX_POPUP_COUNT, if (count != null && count > 0) count else 10).apply()
    }

    fun getShowIntervalInDays(): Int = prefs.getInt(KEY_SHOW_INTERVAL_IN_DAYS, 1)

    fun setShowIntervalInDays(days: Int?) {
        // Null, zero or negative days fall back to 1, matching the getter's default.
        editor.putInt(KEY_SHOW_INTERVAL_IN_DAYS, if (days != null && days > 0) days else 1).apply()
    }

    /**
     * The elvis operator guards against a null from the platform call, so callers always get a
     * set.
     */
    fun getEnabledScreens(): Set<String> = prefs.getStringSet(KEY_ENABLED_SCREENS, emptySet()) ?: emptySet()

    fun setEnabledScreens(screens: Set<String>) {
        editor.putStringSet(KEY_ENABLED_SCREENS, screens).apply()
    }

    /**
     * The default of -1 separates "never stored" from a real unread count of zero.
     */
    fun getCurrentUnreadCount(): Int = prefs.getInt(KEY_CURRENT_UNREAD_COUNT, -1)

    fun setCurrentUnreadCount(count: Int) {
        editor.putInt(KEY_CURRENT_UNREAD_COUNT, count).apply()
    }

    fun isVisibilityEvaluationEnabled(): Boolean = prefs.getBoolean(KEY_VISIBILITY_EVALUATION_ENABLED, true)

    fun setVisibilityEvaluationEnabled(enabled: Boolean) {
        editor.putBoolean(KEY_VISIBILITY_EVALUATION_ENABLED, enabled).apply()
    }

    fun isDashboardEvaluationEnabled(): Boolean = prefs.getBoolean(KEY_DASHBOARD_EVALUATION, true)

    fun setDashboardEvaluationEnabled(enabled: Boolean) {
        editor.putBoolean(KEY_DASHBOARD_EVALUATION, enabled).apply()
    }

    /**
     * This is read only by shouldShowPopup. It defaults to true, so the date check runs until the
     * flag is set false.
     */
    private fun isFeatureOverrideEnabled(): Boolean = prefs.getBoolean(KEY_FEATURE_OVERRIDE_ENABLED, true)

    fun setFeatureOverrideEnabled(enabled: Boolean) {
        editor.putBoolean(KEY_FEATURE_OVERRIDE_ENABLED, enabled).apply()
    }

    fun hasUserLocationSentToIntercom(): Boolean = prefs.getBoolean(KEY_LOCATION_SENT_TO_INTERCOM, false)

    fun setLocationSentToIntercom(sent: Boolean) {
        editor.putBoolean(KEY_LOCATION_SENT_TO_INTERCOM, sent).apply()
    }

    fun saveInvalidFunnelData(configSettingsData: ConfigSettingsData) {
        // The JSON and its timestamp go through one editor chain, so a single apply records both
        // together.
        editor.putString(KEY_INVALID_DATA, Gson().toJson(configSettingsData.invalidIntercomFunnel))
            .putLong(KEY_INVALID_DATA_UPDATE_DATE, CalendarProvider.getCalendar().getTimeInMillis())
            .apply()
    }

    fun getInvalidFunnelData(): InvalidFunnelData? {
        val dataString = prefs.getString(KEY_INVALID_DATA, null)
        if (ObvivioUtils.isEmpty(dataString)) {
            return null
        }
        // Malformed JSON is logged through ErrorLogger, and null is returned instead of throwing.
        try {
            return Gson().fromJson(dataString, InvalidFunnelData::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return null
    }

    /**
     * This is 0 when saveInvalidFunnelData has never run.
     */
    fun getInvalidDataUpdateDate(): Long {
        return prefs.getLong(KEY_INVALID_DATA_UPDATE_DATE, 0L)
    }

    // ================= Runtime State Management =================

    /**
     * Get the timestamp when we last showed the popup.
     * Returns 0 if never shown.
     */
    fun getLastShownTimestamp(): Long = prefs.getLong(KEY_LAST_SHOWN_TIMESTAMP, 0)

    /**
     * Record when the popup was last shown; defaults to the current time.
     */
    fun setLastShownTimestamp(timestamp: Long = System.currentTimeMillis()) {
        editor.putLong(KEY_LAST_SHOWN_TIMESTAMP, timestamp).apply()
    }

    /**
     * Set the last shown timestamp to the current time.
     */
    fun resetLastShownTimestamp() {
        setLastShownTimestamp()
    }

    fun recordNotificationReceived() {
        // This uses wall-clock milliseconds, which shouldShowPopup later reads back from this key.
        editor.putLong(KEY_NOTIFICATION_RECEIVED_TIME, System.currentTimeMillis()).apply()
    }

    /**
     * Returns true when the override flag is on and at most 2 days lie between now
     * and the time the last notification was received.
     */
    fun shouldShowPopup(): Boolean {
        // If feature is not enabled, return false
        if (!isFeatureOverrideEnabled()) {
            // The flag is checked first, so a disabled override skips all date arithmetic.
            return false
        }
        // The value is 0 if recordNotificationReceived never ran, which places lastCalendar at the
        // epoch.
        val lastTimestamp = prefs.getLong(KEY_NOTIFICATION_RECEIVED_TIME, 0L)
        val lastCalendar = CalendarProvider.getCalendar().apply {
            timeInMillis = lastTimestamp
        }
        // The limit is inclusive: a daysBetween result of 2 returns true, and 3 returns false.
        return CalendarProvider.daysBetween(
            CalendarProvider.getCalendar(),
            lastCalendar
        ) <= 2
    }
}
