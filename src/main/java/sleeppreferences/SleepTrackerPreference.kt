package sleeppreferences

import android.content.Context
import com.google.gson.JsonObject
import com.obvivio.base.BaseSharedPreference

/**
 * The sleep tracker's settings on the device: the sleep goal (sleep and wake times as minutes of
 * the day, -1 when unset, and their reminders), the daily reminder time and the sync state.
 */
class SleepTrackerPreference(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
) {

    var sleepTime: Int
        get() = prefs.getInt(KEY_SLEEP_TIME, UNSET)
        set(value) = editor.putInt(KEY_SLEEP_TIME, value).apply()

    var wakeTime: Int
        get() = prefs.getInt(KEY_WAKE_TIME, UNSET)
        set(value) = editor.putInt(KEY_WAKE_TIME, value).apply()

    var isStartReminderEnabled: Boolean
        get() = prefs.getBoolean(KEY_START_REMINDER, false)
        set(value) = editor.putBoolean(KEY_START_REMINDER, value).apply()

    var isEndReminderEnabled: Boolean
        get() = prefs.getBoolean(KEY_END_REMINDER, false)
        set(value) = editor.putBoolean(KEY_END_REMINDER, value).apply()

    var isSleepGoalSet: Boolean
        get() = prefs.getBoolean(KEY_GOAL_SET, false)
        set(value) = editor.putBoolean(KEY_GOAL_SET, value).apply()

    /** Whether the tracker's daily reminder is on. */
    var isEnabled: Boolean
        get() = prefs.getBoolean(KEY_ENABLED, false)
        set(value) = editor.putBoolean(KEY_ENABLED, value).apply()

    var reminderHour: Int
        get() = prefs.getInt(KEY_REMINDER_HOUR, UNSET)
        set(value) = editor.putInt(KEY_REMINDER_HOUR, value).apply()

    var reminderMinute: Int
        get() = prefs.getInt(KEY_REMINDER_MINUTE, UNSET)
        set(value) = editor.putInt(KEY_REMINDER_MINUTE, value).apply()

    /** When the logs were last synced, in milliseconds; 0 before the first sync. */
    var lastSyncTime: Long
        get() = prefs.getLong(KEY_LAST_SYNC_TIME, 0L)
        set(value) = editor.putLong(KEY_LAST_SYNC_TIME, value).apply()

    var isBackgroundSyncActive: Boolean
        get() = prefs.getBoolean(KEY_BACKGROUND_SYNC, false)
        set(value) = editor.putBoolean(KEY_BACKGROUND_SYNC, value).apply()

    /** The server's token of the last sync; empty before the first one. */
    var syncToken: String
        get() = prefs.getString(KEY_SYNC_TOKEN, null).orEmpty()
        set(value) = editor.putString(KEY_SYNC_TOKEN, value).apply()

    var hasSynced: Boolean
        get() = prefs.getBoolean(KEY_HAS_SYNCED, false)
        set(value) = editor.putBoolean(KEY_HAS_SYNCED, value).apply()

    /** Stores the sleep tracking config of the kill-switch data as JSON; null removes it. */
    var isSyncInProgress: Boolean
        get() = prefs.getBoolean(KEY_SYNC_IN_PROGRESS, false)
        set(value) = editor.putBoolean(KEY_SYNC_IN_PROGRESS, value).apply()

    /** Whether the connected source's sleep permissions were granted, as last stored. */
    fun hasPermissions(): Boolean = prefs.getBoolean(KEY_PERMISSIONS, false)

    /** Writes any edits still pending on the shared editor. */
    fun update() {
        applyChanges()
    }

    fun setSleepTrackingConfig(config: JsonObject?) {
        if (config == null) editor.remove(KEY_SLEEP_TRACKING_CONFIG).apply()
        else editor.putString(KEY_SLEEP_TRACKING_CONFIG, config.toString()).apply()
    }

    private companion object {
        const val PREFS_NAME = "sleep_tracker"
        const val UNSET = -1
        const val KEY_SLEEP_TIME = "sleep_time"
        const val KEY_WAKE_TIME = "wake_time"
        const val KEY_START_REMINDER = "start_reminder_enabled"
        const val KEY_END_REMINDER = "end_reminder_enabled"
        const val KEY_GOAL_SET = "sleep_goal_set"
        const val KEY_ENABLED = "enabled"
        const val KEY_REMINDER_HOUR = "reminder_hour"
        const val KEY_REMINDER_MINUTE = "reminder_minute"
        // The repository also watches this key through a PreferenceLiveData.
        const val KEY_LAST_SYNC_TIME = "sleep_last_sync_time"
        const val KEY_BACKGROUND_SYNC = "background_sync_active"
        const val KEY_SYNC_TOKEN = "sync_token"
        const val KEY_HAS_SYNCED = "has_synced"
        const val KEY_SYNC_IN_PROGRESS = "is_sync_in_progress"
        const val KEY_PERMISSIONS = "has_permissions"
        const val KEY_SLEEP_TRACKING_CONFIG = "sleep_tracking_config"
    }
}
