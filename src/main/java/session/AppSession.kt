package session

import android.content.Context
import com.google.gson.JsonElement
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * The app's session state, kept in the private "app_session" preferences: the reminder config as
 * last received (its JSON and a snapshot), the cached reminders list, the pending-refresh and
 * pending-sync flags, the last reminder shown and the meals already notified today. Cleared with
 * the other preferences on logout.
 */
class AppSession private constructor(context: Context) : BaseSharedPreference(context, PREF_NAME) {

    /** The reminder config (a ReminderWrapper) as JSON; null until one is saved. */
    var reminderJson: String?
        get() = getStringPref(KEY_REMINDER_JSON, null)
        set(value) = setStringPref(KEY_REMINDER_JSON, value).applyChanges()

    /** The same stored reminder config, as the reminder settings checks read it. */
    fun getReminderSettingsJson(): String? = reminderJson

    fun setReminderSnapshot(json: String?) {
        setStringPref(KEY_REMINDER_SNAPSHOT, json).applyChanges()
    }

    fun setReminderEnabled(enabled: Boolean) {
        setBooleanPref(KEY_REMINDER_ENABLED, enabled).applyChanges()
    }

    /** The reminders list (UserReminders) from the last successful fetch, as JSON. */
    fun getRemindersJson(): String? = getStringPref(KEY_REMINDERS_JSON, null)

    fun setRemindersJson(json: String?) {
        setStringPref(KEY_REMINDERS_JSON, json).applyChanges()
    }

    fun getEligibilityTrackedAt(): Long = getLongPref(KEY_ELIGIBILITY_TRACKED_AT, 0L)

    fun setEligibilityTrackedAt(time: Long) {
        setLongPref(KEY_ELIGIBILITY_TRACKED_AT, time).applyChanges()
    }

    fun isReminderSyncPending(): Boolean = getBooleanPref(KEY_REMINDER_SYNC_PENDING, false)

    fun setReminderSyncPending(pending: Boolean) {
        setBooleanPref(KEY_REMINDER_SYNC_PENDING, pending).applyChanges()
    }

    fun setRefreshPending(pending: Boolean) {
        setBooleanPref(KEY_REFRESH_PENDING, pending).applyChanges()
    }

    fun setAppSettingsDirty(dirty: Boolean) {
        setBooleanPref(KEY_APP_SETTINGS_DIRTY, dirty).applyChanges()
    }

    fun setSessionStarted(started: Boolean) {
        setBooleanPref(KEY_SESSION_STARTED, started).applyChanges()
    }

    /** The user counts as active once a session has been started (a plan activated or the app opened from a reminder). */
    fun isUserActive(): Boolean = getBooleanPref(KEY_SESSION_STARTED, false)

    /** Marks the session as started now; reminder launches call it before logging. */
    fun refresh() {
        setBooleanPref(KEY_SESSION_STARTED, true)
            .setLongPref(KEY_LAST_ACTIVE_AT, System.currentTimeMillis())
            .applyChanges()
    }

    fun getLastReminderId(): Int = getIntPref(KEY_LAST_REMINDER_ID, -1)

    fun setReminderTime(type: String, time: Long) {
        setLongPref(KEY_REMINDER_TIME_PREFIX + type, time).applyChanges()
    }

    fun setReminderCount(count: Int) {
        setIntPref(KEY_REMINDER_COUNT, count).applyChanges()
    }

    /** Records that the meal reminder with this request code was shown, with the time it was shown. */
    fun markMealNotified(mealRequestCode: Int) {
        setIntPref(KEY_LAST_REMINDER_ID, mealRequestCode)
            .setLongPref(KEY_MEAL_NOTIFIED_PREFIX + mealRequestCode, System.currentTimeMillis())
            .applyChanges()
    }

    fun saveNotificationContextualizationData(data: JsonElement?) {
        saveObjectOrClear(KEY_NOTIFICATION_CONTEXTUALIZATION, data).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "app_session"
        private const val KEY_REMINDER_JSON = "reminder_json"
        private const val KEY_REMINDER_SNAPSHOT = "reminder_snapshot"
        private const val KEY_REMINDER_ENABLED = "reminder_enabled"
        private const val KEY_REMINDERS_JSON = "reminders_json"
        private const val KEY_ELIGIBILITY_TRACKED_AT = "eligibility_tracked_at"
        private const val KEY_REMINDER_SYNC_PENDING = "reminder_sync_pending"
        private const val KEY_REFRESH_PENDING = "refresh_pending"
        private const val KEY_APP_SETTINGS_DIRTY = "app_settings_dirty"
        private const val KEY_SESSION_STARTED = "session_started"
        private const val KEY_LAST_ACTIVE_AT = "last_active_at"
        private const val KEY_LAST_REMINDER_ID = "last_reminder_id"
        private const val KEY_REMINDER_TIME_PREFIX = "reminder_time_"
        private const val KEY_REMINDER_COUNT = "reminder_count"
        private const val KEY_MEAL_NOTIFIED_PREFIX = "meal_notified_"
        private const val KEY_NOTIFICATION_CONTEXTUALIZATION = "notification_contextualization"

        @Volatile
        private var instance: AppSession? = null

        @JvmStatic
        fun getInstance(): AppSession =
            instance ?: synchronized(this) {
                instance ?: AppSession(BaseApplication.getInstance()).also { instance = it }
            }
    }
}
