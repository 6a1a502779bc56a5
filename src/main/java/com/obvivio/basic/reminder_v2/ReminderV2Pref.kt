/*
 * Persists reminder v2 state in the pref_reminder_v2 SharedPreferences: the reminder list as Gson
 * JSON, the sync token, the set of used notification ids, a reminder-to-notification-id map and a
 * workout refresh flag. Saving reminders also fills an in-memory cache that getReminders returns
 * first, and onClear or removal of the reminders key resets it. recordNotificationId writes the
 * used-id set and the map together, and getNotificationId reads the map back. All writes go
 * through apply.
 */
package com.obvivio.basic.reminder_v2

import android.content.Context
import android.util.SparseArray
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.helpers.DoubleSparseArraySerializer
import com.obvivio.basic.reminder_v2.models.Reminder
import com.obvivio.basic.reminder_v2.models.ReminderAPIResponse
import java.lang.reflect.Type
import java.text.ParseException

class ReminderV2Pref(context: Context) : BaseSharedPreference(context, PREF_NAME) {

    private var cachedReminders: List<Reminder>? = null
    private val reminderType = object : TypeToken<List<Reminder>>() {}.type
    /**
     * The map is stored as SparseArray<Double> through DoubleSparseArraySerializer; a missing key
     * yields an empty map, and a ParseException is logged and also yields an empty map.
     */
    private fun getReminderNotificationIdMap(): SparseArray<Double> {
        val json = prefs.getString(K_REMINDER_TO_NOTIFICATION_MAP, null)
        if (json == null) return SparseArray()
        val type = object : TypeToken<SparseArray<Double>>() {}.type


        val gson = GsonBuilder()
            .registerTypeAdapter(type, DoubleSparseArraySerializer())
            .serializeSpecialFloatingPointValues()
            .create()

        return try {
            gson.fromJson<SparseArray<Double>>(json, type)!!
        } catch (e: ParseException) {
            CrashReporter.logError(e)
            SparseArray()
        }
    }

    /**
     * Reads, updates and rewrites the whole map, so a second id for the same reminder replaces the
     * first; e.g. reminder 7 mapped to 42 and then 55 ends as 7 to 55.0.
     */
    private fun putNotificationId(notificationId: Int, reminderId: Int) {
        val notificationIdMap = getReminderNotificationIdMap()
        notificationIdMap.put(reminderId, notificationId.toDouble())
        saveReminderNotificationIdMap(notificationIdMap)
    }

    private fun saveReminderNotificationIdMap(map: SparseArray<Double>) {
        val type = object : TypeToken<SparseArray<Double>>() {}.type

        val gson = GsonBuilder()
            .registerTypeAdapter(type, DoubleSparseArraySerializer())
            .serializeSpecialFloatingPointValues()
            .create()

        val json = gson.toJson(map, type)
        editor.putString(K_REMINDER_TO_NOTIFICATION_MAP, json).apply()
    }


    /**
     * Only the id map and the used-id set are removed; stored reminders, the sync token and the
     * cache stay.
     */
    fun clearReminderPrefs() {
        editor.remove(K_REMINDER_TO_NOTIFICATION_MAP)
            .remove(K_NOTIFICATION_IDS_USED)
            .apply()
    }

    fun getNotificationId(reminderId: Int): Int? {
        // Stored doubles convert back to Int, so 42.0 returns 42; an unknown reminder id returns
        // null.
        return getReminderNotificationIdMap().get(reminderId)?.toInt()
    }

    fun getReminders(): List<Reminder> {
        // A cached list, set by either save method, is returned without touching preferences; with
        // no stored JSON the result is an empty list.
        if (cachedReminders != null) {
            return cachedReminders!!
        }

        val remindersJson = prefs.getString(K_REMINDERS, null)
        if (remindersJson == null) {
            return emptyList()
        }

        val v2Reminders: List<Reminder> = Gson().fromJson(remindersJson, reminderType)
        return v2Reminders
    }

    val syncToken: String
        get() = prefs.getString(K_SYNC_TOKEN, "") ?: ""


    val usedNotificationIds: Set<String>
        get() = prefs.getStringSet(K_NOTIFICATION_IDS_USED, emptySet()) ?: emptySet()


    fun recordNotificationId(notificationId: Int, reminderId: Int) {
        // The set from getStringSet is copied before adding, since SharedPreferences requires its
        // returned set to stay unmodified; re-adding an existing id leaves the set unchanged.
        editor.putStringSet(K_NOTIFICATION_IDS_USED, usedNotificationIds.toMutableSet()
            .apply { add(notificationId.toString()) }).apply()
        putNotificationId(notificationId, reminderId)
    }

    fun saveApiResponse(reminderAPIResponse: ReminderAPIResponse) {
        // The cache is set before the asynchronous apply, so later reads through this instance see
        // the new list at once.
        cachedReminders = reminderAPIResponse.reminders
        editor.putString(K_REMINDERS, Gson().toJson(reminderAPIResponse.reminders))
            .putString(K_SYNC_TOKEN, reminderAPIResponse.syncToken)
            .apply()
    }

    fun saveReminders(reminders: List<Reminder>, syncToken: String) {
        cachedReminders = reminders
        editor.putString(K_REMINDERS, Gson().toJson(reminders))
            .putString(K_SYNC_TOKEN, syncToken)
            .apply()
    }

    fun setRefreshWorkoutSets(refresh: Boolean) {
        editor.putBoolean(K_REFRESH_WORKOUT_SETS, refresh).apply()
    }

    val isRefreshWorkoutSets: Boolean
        get() {
            return prefs.getBoolean(K_REFRESH_WORKOUT_SETS, false)
        }

    override fun onClear() {
        super.onClear()
        cachedReminders = null
    }

    override fun onRemove(key: String) {
        super.onRemove(key)
        if (key == K_REMINDERS) {
            cachedReminders = null
        }
    }

    companion object {
        private const val PREF_NAME = "pref_reminder_v2"
        private const val K_REMINDERS = "reminders"
        private const val K_REMINDER_TO_NOTIFICATION_MAP = "reminder_to_notification_map"
        private const val K_NOTIFICATION_IDS_USED = "used_notification_ids"
        private const val K_SYNC_TOKEN = "sync_token"
        private const val K_REFRESH_WORKOUT_SETS = "refresh_workout_sets"
    }
}
