/*
 * Stores workout sync state in the private "workout" shared-preferences file: a sync token, a
 * remaining-items flag, a first-time log sync flag and an auto-sync switch that defaults to true.
 * One instance is built the first time the companion's instance property is read, through the
 * holder object. Setters that return Boolean commit synchronously and report success; the others
 * write asynchronously.
 */
package com.obvivio.basic.workouttrack.data

import android.content.Context
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp

class WorkoutPreference :
    BaseSharedPreference(ObvivioApp.getInstance().getSharedPreferences("workout", Context.MODE_PRIVATE)) {

    private object SingletonHolder {
        val preference = WorkoutPreference()
    }

    fun getSyncToken(defaultValue: String): String {
        // A stored null yields "" rather than defaultValue.
        return prefs.getString("sync_token", defaultValue) ?: ""
    }

    fun hasRemainingItems(): Boolean {
        return prefs.getBoolean("has_remaining_items", false)
    }

    fun setHasRemainingItems(hasRemaining: Boolean): Boolean {
        // commit() blocks until the write finishes and returns false if it failed.
        return editor.putBoolean("has_remaining_items", hasRemaining).commit()
    }

    fun saveSyncToken(token: String): Boolean {
        return editor.putString("sync_token", token).commit()
    }

    fun isWorkoutLogSyncedFirstTime(): Boolean {
        return prefs.getBoolean("is_workout_log_synced_first_time", false)
    }

    fun isWorkoutDbAutoSyncEnabled(): Boolean {
        return getBooleanPref("is_workout_db_auto_sync_enabled", true)
    }

    fun setWorkoutLogSyncedFirstTime(isSynced: Boolean) {
        // apply() queues the write and reports no result.
        editor.putBoolean("is_workout_log_synced_first_time", isSynced).apply()
    }

    fun setWorkoutDbAutoSyncEnabled(enabled: Boolean) {
        setBooleanPref("is_workout_db_auto_sync_enabled", enabled).applyChanges()
    }

    companion object {
        val instance: WorkoutPreference
            get() = SingletonHolder.preference
    }
}
