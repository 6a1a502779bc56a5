/*
 * Persists small booking values in a Preferences DataStore: calendar event ids per slot, a slot
 * key per expert-id string, the last booking response, and when a calendar permission hook was
 * last shown. Writes suspend in edit; reads return either a Flow that re-emits on every change or
 * one snapshot via first().
 */
package com.obvivio.basic.ralritix.data.repo.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RalriTixDataStore(private val dataStore: DataStore<Preferences>) {
    private val responseKey = stringPreferencesKey("coach_booking_response_key")
    private val hookShownTimeKey = longPreferencesKey("calendar_permission_hook_shown_time")

    /**
     * The key name is "calendar_event-" plus slotKey, so slotKey "A" is stored under
     * "calendar_event-A" and must match the key passed to the getter.
     */
    suspend fun saveCalendarEventId(slotKey: String, eventId: Long) {
        dataStore.edit { preferences ->
            preferences[longPreferencesKey("calendar_event-${slotKey}")] = eventId
        }
    }

    /**
     * Emits -1L while no id is stored for the slot.
     */
    fun getCalendarEventId(slotKey: String): Flow<Long> {
        return dataStore.data.map { preferences ->
            preferences[longPreferencesKey("calendar_event-${slotKey}")] ?: -1L
        }
    }

    suspend fun clear() {
        dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    /**
     * The expertIds string itself is the key name, so a later save for the same string overwrites
     * the earlier slot.
     */
    suspend fun saveSlotIdForExpert(expertIds: String, slotKey: String) {
        dataStore.edit { preferences ->
            preferences[stringPreferencesKey(expertIds)] = slotKey
        }
    }

    suspend fun getSlotIdForExpert(expertIds: String): String? {
        val flow = dataStore.data.map { preferences ->
            preferences[stringPreferencesKey(expertIds)]
        }
        // Takes the current snapshot; null when nothing was saved for this string.
        return flow.first()
    }

    suspend fun saveBookingResponse(bookingResponse: String) {
        dataStore.edit { preferences ->
            preferences[responseKey] = bookingResponse
        }
    }

    suspend fun getLastCalendarHookShownTime(): Long {
        // Returns -1L when the hook time was never recorded.
        return dataStore.data.first()[hookShownTimeKey] ?: -1L
    }

    suspend fun setCalendarPermissionHookShown() {
        dataStore.edit { preferences ->
            preferences[hookShownTimeKey] = System.currentTimeMillis()
        }
    }

    companion object {
        val Context.ralriTixCoroutineDataStore: DataStore<Preferences> by preferencesDataStore(name = "coach_booking_preference")

        @JvmStatic
        fun clearDataStore() {
            // Uses a fresh IO scope, so this returns before the clear finishes.
            CoroutineScope(Dispatchers.IO).launch {
                IxtevoLogger.debug("RalriTixDataStore", "clearDataStore")
                val ralriTixDataStore = RalriTixDataStore(
                    BaseApplication.getContext().ralriTixCoroutineDataStore
                )
                // Removes every key in the store, not only this class's keys.
                ralriTixDataStore.clear()
            }
        }
    }

}
