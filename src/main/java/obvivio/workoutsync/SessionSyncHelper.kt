/*
 * Stores workout sync state in the "workout" shared preferences: a first-sync flag, an auto-sync
 * flag, a sync token and a remaining-items flag. One shared instance lives in InstanceHolder and
 * is created the first time getInstance reads it. setFirstTimeSynced applies its change
 * asynchronously. The token and remaining-items setters commit synchronously and return whether
 * the write succeeded.
 */
package obvivio.workoutsync

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

/**
 * Preferences holding the workout sync state: sync token, remaining items and sync flags
 */
class SessionSyncHelper : BaseSharedPreference(ObvivioApp.getInstance().getSharedPreferences("workout", Context.MODE_PRIVATE)) {

    val isFirstTimeSynced: Boolean
        get() = prefs.getBoolean("is_workout_log_synced_first_time", false)

    fun setFirstTimeSynced(isSynced: Boolean) {
        editor.putBoolean("is_workout_log_synced_first_time", isSynced).apply()
    }

    val isAutoSyncEnabled: Boolean
        get() = getBooleanPref("is_workout_db_auto_sync_enabled", true)

    fun setAutoSyncEnabled(enabled: Boolean) {
        setBooleanPref("is_workout_db_auto_sync_enabled", enabled).applyChanges()
    }

    fun getSyncToken(defaultValue: String): String {
         // Returns defaultValue when no token is stored, and orEmpty turns any null result into an
         // empty string.
         return prefs.getString("sync_token", defaultValue).orEmpty()
    }

    val hasRemainingItems: Boolean
        get() = prefs.getBoolean("has_remaining_items", false)

    fun setHasRemainingItems(hasRemainingItems: Boolean): Boolean {
        return editor.putBoolean("has_remaining_items", hasRemainingItems).commit()
    }

    fun setSyncToken(syncToken: String): Boolean {
        return editor.putString("sync_token", syncToken).commit()
    }

    object InstanceHolder {
        val sharedInstance = SessionSyncHelper()
    }

    companion object WorkoutSyncPreferencesFactory {
        @JvmStatic
        fun getInstance(): SessionSyncHelper = InstanceHolder.sharedInstance
    }
}
