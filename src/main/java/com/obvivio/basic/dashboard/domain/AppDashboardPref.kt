/*
 * Reads and writes the "app_dashboard" SharedPreferences file: per-event timestamps, the last time
 * the notification permission UI was shown, and the smart scale card state stored as JSON. One
 * shared instance is created lazily from the application context.
 */
package com.obvivio.basic.dashboard.domain

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.dashboard.model.GarbeRioCardStateData

class AppDashboardPref(context: Context) :
    BaseSharedPreference(context.getSharedPreferences("app_dashboard", 0)) {

    /**
     * Returns 0 for a key that was never stored.
     */
    fun getEventTimestamp(eventTypeKey: String): Long = prefs.getLong(eventTypeKey, 0)

    fun setEventTimestamp(eventTypeKey: String, timestamp: Long) {
        // commit writes synchronously before returning.
        editor.putLong(eventTypeKey, timestamp).commit()
    }

    fun getLastNotificationPermissionTime(): Long {
        return prefs.getLong("last_notification_permission_ui_shown", 0)
    }

    fun setLastNotificationPermissionTime(timestamp: Long = System.currentTimeMillis()) {
        editor.putLong("last_notification_permission_ui_shown", timestamp).commit()
    }

    fun getGarbeRioCardData(): GarbeRioCardStateData? {
        return prefs.getString("smart_scale_card_data", null)?.let {
            try {
                // Malformed JSON is logged and read as no data instead of throwing.
                gson.fromJson(it, GarbeRioCardStateData::class.java)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                null
            }
        }
    }

    /**
     * Returns this so a caller can chain, as DashboardRepository does with applyChanges.
     */
    fun setGarbeRioCardData(data: GarbeRioCardStateData?): AppDashboardPref {
        saveObjectOrClear("smart_scale_card_data", data).commitChanges()
        return this
    }

    companion object {
        private val INSTANCE by lazy { AppDashboardPref(BaseApplication.getInstance()) }

        val instance by lazy { INSTANCE }
    }
}
