package session

import android.app.AlarmManager
import android.content.Context
import android.os.Build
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

    /** Drops the saved reminder config JSON (synchronously), before a new one is saved. */
    fun clearSavedReminder() {
        editor.remove(KEY_REMINDER_JSON).commit()
    }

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
        saveObjectOrClear(KEY_NOTIFICATION_CONTEXTUALIZATION, data)
            .setLongPref(KEY_NOTIFICATION_CONTEXTUALIZATION_SAVED_AT, System.currentTimeMillis())
            .applyChanges()
    }

    /** The notification contextualisation config as last saved, as JSON; null when none is saved. */
    fun getNotificationContextualizationJson(): String? = getStringPref(KEY_NOTIFICATION_CONTEXTUALIZATION, null)

    /** When the contextualisation config was last saved (0 if never), for the config refresh interval. */
    fun getNotificationContextualizationSavedAt(): Long = getLongPref(KEY_NOTIFICATION_CONTEXTUALIZATION_SAVED_AT, 0L)

    /** Contextual reminder texts are used only while a contextualisation config is saved. */
    fun isNotificationContextualizationEnabled(): Boolean = getNotificationContextualizationJson() != null

    /** Whether reminders are on: the flag that [setReminderEnabled] writes. */
    fun isReminderFeatureOn(): Boolean = getBooleanPref(KEY_REMINDER_ENABLED, false)

    fun isCustomReminderEnabled(): Boolean = getBooleanPref(KEY_CUSTOM_REMINDER_ENABLED, false)

    /** Whether the weekly reminder sync may run for this user. */
    fun isSyncEligible(): Boolean = getBooleanPref(KEY_SYNC_ELIGIBLE, true)

    /** True when the cached reminder message templates must be fetched again. */
    fun isTemplatesStale(): Boolean = getBooleanPref(KEY_TEMPLATES_STALE, false)

    fun setTemplatesStale(stale: Boolean) {
        setBooleanPref(KEY_TEMPLATES_STALE, stale).applyChanges()
    }

    /** The reminder message templates (a list of ReminderMessageTemplate) from the last fetch, as JSON. */
    fun getMessageTemplatesJson(): String? = getStringPref(KEY_MESSAGE_TEMPLATES_JSON, null)

    fun setMessageTemplatesJson(json: String?) {
        setStringPref(KEY_MESSAGE_TEMPLATES_JSON, json).applyChanges()
    }

    /** Reminder message templates are used only while a fetched set is saved, like the contextualisation config. */
    fun isTemplatesEnabled(): Boolean = getMessageTemplatesJson() != null

    /** Whether reminders can be set as alarm clocks: always before Android 12, after that only while exact alarms are allowed. */
    fun isAlarmClockSupported(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        val alarmManager = BaseApplication.getInstance().getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        return alarmManager?.canScheduleExactAlarms() ?: false
    }

    fun isAlarmClockEnabled(): Boolean = getBooleanPref(KEY_ALARM_CLOCK_ENABLED, false)

    fun setAlarmClockEnabled(enabled: Boolean) {
        setBooleanPref(KEY_ALARM_CLOCK_ENABLED, enabled).applyChanges()
    }

    fun setRemindersThrottled(throttled: Boolean) {
        setBooleanPref(KEY_REMINDERS_THROTTLED, throttled).applyChanges()
    }

    /** When a reminder of this type was last notified (0 if never), for the snooze window. */
    fun getLastNotifiedTime(type: String): Long = getLongPref(KEY_LAST_NOTIFIED_PREFIX + type, 0L)

    fun setLastNotifiedTime(type: String, time: Long) {
        setLongPref(KEY_LAST_NOTIFIED_PREFIX + type, time).applyChanges()
    }

    /** Records now as the time the last notification from this source ("local", "chat", "backend", "clevertap", "freshchat") came. */
    fun setLastNotificationTime(source: String) {
        setLongPref(KEY_LAST_NOTIFICATION_TIME_PREFIX + source, System.currentTimeMillis()).applyChanges()
    }

    fun getLastReminderNotificationTime(): Long = getLongPref(KEY_LAST_NOTIFICATION_TIME_PREFIX + "local", 0L)

    fun getLastChatNotificationTime(): Long = getLongPref(KEY_LAST_NOTIFICATION_TIME_PREFIX + "chat", 0L)

    fun getLastBackendNotificationTime(): Long = getLongPref(KEY_LAST_NOTIFICATION_TIME_PREFIX + "backend", 0L)

    fun getLastClevertapNotificationTime(): Long = getLongPref(KEY_LAST_NOTIFICATION_TIME_PREFIX + "clevertap", 0L)

    fun getLastFreshchatNotificationTime(): Long = getLongPref(KEY_LAST_NOTIFICATION_TIME_PREFIX + "freshchat", 0L)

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
        private const val KEY_NOTIFICATION_CONTEXTUALIZATION_SAVED_AT = "notification_contextualization_saved_at"
        private const val KEY_CUSTOM_REMINDER_ENABLED = "custom_reminder_enabled"
        private const val KEY_SYNC_ELIGIBLE = "sync_eligible"
        private const val KEY_TEMPLATES_STALE = "templates_stale"
        private const val KEY_MESSAGE_TEMPLATES_JSON = "message_templates_json"
        private const val KEY_ALARM_CLOCK_ENABLED = "alarm_clock_enabled"
        private const val KEY_REMINDERS_THROTTLED = "reminders_throttled"
        private const val KEY_LAST_NOTIFIED_PREFIX = "last_notified_"
        private const val KEY_LAST_NOTIFICATION_TIME_PREFIX = "last_notification_time_"

        @Volatile
        private var instance: AppSession? = null

        @JvmStatic
        fun getInstance(): AppSession =
            instance ?: synchronized(this) {
                instance ?: AppSession(BaseApplication.getInstance()).also { instance = it }
            }
    }
}
