/*
 * Persists dashboard state in a private SharedPreferences file: caller-keyed event timestamps, the
 * time the notification-permission UI was last shown, and a GarbeRioCardStateData object stored as
 * JSON. Stored longs read back as 0 when absent, so callers can treat 0 as never. The card state
 * is written through saveObjectOrClear and read back with gson, giving null when the key is
 * missing or the JSON can't be parsed. One shared instance is built lazily from the application
 * context.
 */
package app.dashboard

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.dashboard.model.GarbeRioCardStateData

class AppDashboardPref(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
) {

    /**
     * The caller picks the key, so it shares this file with the fixed keys below, and passing one
     * of those names would overwrite that entry.
     */
    fun setLastEventTime(eventTypeKey: String, time: Long) {
        editor.putLong(eventTypeKey, time).commit()
    }

    fun getLastEventTime(eventTypeKey: String): Long {
        return prefs.getLong(eventTypeKey, 0)
    }

    /**
     * The default is the current time, so a plain call records the moment the permission UI was
     * shown.
     */
    fun setLastNotificationPermissionTime(time: Long = System.currentTimeMillis()) {
        editor.putLong(KEY_LAST_NOTIFICATION_PERMISSION_UI_SHOWN, time).commit()
    }

    fun getLastNotificationPermissionTime(): Long {
        return prefs.getLong(KEY_LAST_NOTIFICATION_PERMISSION_UI_SHOWN, 0)
    }

    /**
     * Parse failures are sent to ErrorLogger and turned into null, so JSON in an unexpected shape
     * reads the same as no saved state.
     */
    fun getGarbeRioCardState(): GarbeRioCardStateData? {
        val cardStateJson = prefs.getString(KEY_SMART_SCALE_CARD_DATA, null) ?: return null

        return try {
            gson.fromJson(cardStateJson, GarbeRioCardStateData::class.java)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            null
        }
    }

    fun setGarbeRioCardState(data: GarbeRioCardStateData?): AppDashboardPref {
        // A null value clears the key, so getGarbeRioCardState then returns null.
        saveObjectOrClear(KEY_SMART_SCALE_CARD_DATA, data).commitChanges()
        return this
    }

    /**
     * The holder builds the instance from BaseApplication's context only when instance is first
     * read.
     */
    private object SingletonHolder {
        val INSTANCE = AppDashboardPref(BaseApplication.AppComponentHolder.getContext())
    }

    companion object {
        private const val FILE_NAME = "app_dashboard"

        private const val KEY_SMART_SCALE_CARD_DATA = "smart_scale_card_data"

        private const val KEY_LAST_NOTIFICATION_PERMISSION_UI_SHOWN = "last_notification_permission_ui_shown"

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first reads share one instance.
         */
        private val instanceLazy: Lazy<AppDashboardPref> =
            lazy { SingletonHolder.INSTANCE }

        val instance: AppDashboardPref
            get() = instanceLazy.value
    }
}
