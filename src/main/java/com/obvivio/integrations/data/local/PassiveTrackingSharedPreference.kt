/*
 * Keeps passive-tracking state in a preference file named passive_tracking: a last-passive string,
 * the last alarm time, and one-time flags for the general, water and exercise initial syncs. The
 * shared instance is reached through Instance, which on first read loads a holder object that
 * builds the preference from the application instance. The two save methods finish with
 * commitChanges and carry @WorkerThread, while the flag setters finish with applyChanges.
 */
package com.obvivio.integrations.data.local

import android.content.Context
import androidx.annotation.WorkerThread
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class PassiveTrackingSharedPreference(context: Context) :
    BaseSharedPreference(context, "passive_tracking") {

    companion object {
        /**
         * The holder is loaded only on first access, so the preference is not created until
         * Instance is first read.
         */
        private val instance = lazy {
            InstanceHolder.getInstance()
        }

        @JvmStatic
        val Instance: PassiveTrackingSharedPreference
            get() = instance.value

        private const val LAST_PASSIVE_TIME = "last_passive_passive"

        private const val LAST_SET_ALARM_TIME = "last_set_passive_passive_alarm"

        private const val KEY_IS_INITIAL_SYNC_DONE = "initial_sync_done"

        private const val KEY_WATER_INITIAL_SYNC_DONE = "water_initial_sync_done"
        private const val KEY_EXERCISE_INITIAL_SYNC_DONE = "exercise_initial_sync_done"
    }

    private object InstanceHolder {
        private val instance =
            PassiveTrackingSharedPreference(BaseApplication.getInstance())

        fun getInstance(): PassiveTrackingSharedPreference {
            return InstanceHolder.instance
        }
    }

    fun getLastPassive(): String {
        // A missing value, or a null from getStringPref, yields an empty string.
        return getStringPref(LAST_PASSIVE_TIME, "") ?: ""
    }

    fun getLastAlarmTime(): Long {
        // Zero is returned when no alarm time has been saved.
        return getLongPref(LAST_SET_ALARM_TIME, 0)
    }

    fun isExerciseInitialSyncDone(): Boolean {
        return this.getBooleanPref(KEY_EXERCISE_INITIAL_SYNC_DONE, false)
    }

    fun isInitialSyncDone(): Boolean {
        return this.getBooleanPref(KEY_IS_INITIAL_SYNC_DONE, false)
    }

    fun isWaterInitialSyncDone(): Boolean {
        return this.getBooleanPref(KEY_WATER_INITIAL_SYNC_DONE, false)
    }

    /**
     * The sync flags are only ever set to true; nothing in this class clears them.
     */
    fun markExerciseInitialSyncDone() {
        this.setBooleanPref(KEY_EXERCISE_INITIAL_SYNC_DONE, true).applyChanges()
    }

    /**
     * THIS MUST CALLED ON WORKER THREAD
     */
    @WorkerThread
    fun saveLastPassive(string: String) {
        this.setStringPref(LAST_PASSIVE_TIME, string).commitChanges()
    }

    /**
     * THIS MUST CALLED ON WORKER THREAD
     */
    @WorkerThread
    fun saveLastAlarmTime(time: Long) {
        this.setLongPref(LAST_SET_ALARM_TIME, time).commitChanges()
    }

    fun markInitialSyncDone() {
        this.setBooleanPref(KEY_IS_INITIAL_SYNC_DONE, true).applyChanges()
    }

    fun markWaterInitialSyncDone() {
        this.setBooleanPref(KEY_WATER_INITIAL_SYNC_DONE, true).applyChanges()
    }
}
