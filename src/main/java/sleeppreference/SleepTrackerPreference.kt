package sleeppreference

import android.content.Context
import com.obvivio.base.BaseSharedPreference

/**
 * The sleep tracker's stored state, in the "sleep_tracker_preference" store: the sleep goal (sleep
 * and wake times in minutes since midnight, -1 when unset, and the two reminder switches), and the
 * sync state of the connected tracker.
 */
class SleepTrackerPreference(context: Context) :
    BaseSharedPreference(context, "sleep_tracker_preference") {

    var sleepTime: Int
        get() = getPrefs().getInt(KEY_SLEEP_TIME, UNSET_TIME)
        set(value) = getEditor().putInt(KEY_SLEEP_TIME, value).apply()

    var wakeTime: Int
        get() = getPrefs().getInt(KEY_WAKE_TIME, UNSET_TIME)
        set(value) = getEditor().putInt(KEY_WAKE_TIME, value).apply()

    var isStartReminderEnabled: Boolean
        get() = getPrefs().getBoolean(KEY_START_REMINDER, true)
        set(value) = getEditor().putBoolean(KEY_START_REMINDER, value).apply()

    var isEndReminderEnabled: Boolean
        get() = getPrefs().getBoolean(KEY_END_REMINDER, true)
        set(value) = getEditor().putBoolean(KEY_END_REMINDER, value).apply()

    var isSleepGoalSet: Boolean
        get() = getPrefs().getBoolean(KEY_GOAL_SET, false)
        set(value) = getEditor().putBoolean(KEY_GOAL_SET, value).apply()

    /** Minutes from the sleep time to the wake time, across midnight; 0 while either is unset. */
    val sleepGoalMinutes: Int
        get() {
            val sleep = sleepTime
            val wake = wakeTime
            if (sleep == UNSET_TIME || wake == UNSET_TIME) return 0
            return (wake - sleep + MINUTES_PER_DAY) % MINUTES_PER_DAY
        }

    var lastSyncTime: Long
        get() = getPrefs().getLong(KEY_LAST_SYNC, 0L)
        set(value) = getEditor().putLong(KEY_LAST_SYNC, value).apply()

    var syncToken: String
        get() = getPrefs().getString(KEY_SYNC_TOKEN, "").orEmpty()
        set(value) = getEditor().putString(KEY_SYNC_TOKEN, value).apply()

    var isSyncInProgress: Boolean
        get() = getPrefs().getBoolean(KEY_SYNC_IN_PROGRESS, false)
        set(value) = getEditor().putBoolean(KEY_SYNC_IN_PROGRESS, value).apply()

    var isBackgroundSyncActive: Boolean
        get() = getPrefs().getBoolean(KEY_BACKGROUND_SYNC, false)
        set(value) = getEditor().putBoolean(KEY_BACKGROUND_SYNC, value).apply()

    /** The sync key of the last sleep data sync (its token), "0" before the first sync. */
    fun getDataSyncKey(): String = syncToken.ifEmpty { NO_SYNC_KEY }

    /** Marks the sleep data for a full sync from the start at the next sync. */
    fun setResyncRequired(required: Boolean) {
        getEditor().putBoolean(KEY_RESYNC_REQUIRED, required).apply()
    }

    fun isResyncRequired(): Boolean = getPrefs().getBoolean(KEY_RESYNC_REQUIRED, false)

    fun isSleepTrackerConfigured(): Boolean = getPrefs().getBoolean(KEY_CONFIGURED, false)

    fun hasPermissions(): Boolean = getPrefs().getBoolean(KEY_PERMISSIONS, false)

    /** Writes any edits still pending on the shared editor. */
    fun update() {
        applyChanges()
    }

    private companion object {
        const val UNSET_TIME = -1
        const val MINUTES_PER_DAY = 24 * 60
        const val KEY_SLEEP_TIME = "sleep_time"
        const val KEY_WAKE_TIME = "wake_time"
        const val KEY_START_REMINDER = "is_start_reminder_enabled"
        const val KEY_END_REMINDER = "is_end_reminder_enabled"
        const val KEY_GOAL_SET = "is_sleep_goal_set"
        const val KEY_LAST_SYNC = "last_sync_time"
        const val KEY_SYNC_TOKEN = "sync_token"
        const val KEY_SYNC_IN_PROGRESS = "is_sync_in_progress"
        const val KEY_BACKGROUND_SYNC = "is_background_sync_active"
        const val KEY_CONFIGURED = "is_sleep_tracker_configured"
        const val KEY_PERMISSIONS = "has_permissions"
        const val KEY_RESYNC_REQUIRED = "is_resync_required"
        const val NO_SYNC_KEY = "0"
    }
}
