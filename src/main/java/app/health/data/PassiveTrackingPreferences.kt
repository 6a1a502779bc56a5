/*
 * Wraps a preferences file named passive_tracking. It holds a last-passive string, a last-alarm
 * timestamp and three initial-sync flags for general, exercise and water data. Each flag starts
 * false, and the mark methods only ever set it to true, through applyChanges. The two WorkerThread
 * setters use commitChanges instead. One instance, built from the application context, is shared
 * through instanceLazy.
 */
package app.health.data

import android.content.Context
import androidx.annotation.WorkerThread
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

class PassiveTrackingPreferences(context: Context) : BaseSharedPreference(
    context,
    FILE_PASSIVE_TRACKING
) {
    val lastPassive: String
        get() = getStringPref(KEY_LAST_PASSIVE_PASSIVE, "") ?: ""

    /**
     * Returns 0 when no alarm time has been stored.
     */
    fun getLastSetPassiveAlarm(): Long = getLongPref(KEY_LAST_SET_PASSIVE_PASSIVE_ALARM, 0L)

    fun isInitialSyncDone(): Boolean = getBooleanPref(KEY_INITIAL_SYNC_DONE, false)

    fun isExerciseInitialSyncDone(): Boolean =
        getBooleanPref(KEY_EXERCISE_INITIAL_SYNC_DONE, false)

    /** One-time water initial sync guard. */
    fun isWaterInitialSyncDone(): Boolean = getBooleanPref(KEY_WATER_INITIAL_SYNC_DONE, false)

    /**
     * Marked WorkerThread, so call it off the main thread.
     */
    @WorkerThread
    fun setLastSetPassiveAlarm(value: Long) {
        setLongPref(KEY_LAST_SET_PASSIVE_PASSIVE_ALARM, value).commitChanges()
    }

    fun markInitialSyncDone() {
        setBooleanPref(KEY_INITIAL_SYNC_DONE, true).applyChanges()
    }

    fun markExerciseInitialSyncDone() {
        setBooleanPref(KEY_EXERCISE_INITIAL_SYNC_DONE, true).applyChanges()
    }

    fun markWaterInitialSyncDone() {
        setBooleanPref(KEY_WATER_INITIAL_SYNC_DONE, true).applyChanges()
    }

    @WorkerThread
    fun setLastPassive(string: String) {
        setStringPref(KEY_LAST_PASSIVE_PASSIVE, string).commitChanges()
    }
    companion object {
        private const val FILE_PASSIVE_TRACKING = "passive_tracking"
        private const val KEY_LAST_PASSIVE_PASSIVE = "last_passive_passive"
        private const val KEY_LAST_SET_PASSIVE_PASSIVE_ALARM = "last_set_passive_passive_alarm"
        private const val KEY_INITIAL_SYNC_DONE = "initial_sync_done"

        private const val KEY_EXERCISE_INITIAL_SYNC_DONE = "exercise_initial_sync_done"
        private const val KEY_WATER_INITIAL_SYNC_DONE = "water_initial_sync_done"

        @JvmStatic
        val instanceLazy: PassiveTrackingPreferences by lazy {
            Holder.instance
        }
    }

    private object Holder {
        val instance = PassiveTrackingPreferences(BaseApplication.getContext())
    }
}
