/*
 * Persists the consult booking flow's state as JSON strings in one Preferences DataStore file,
 * under three keys: scheduler config, booking response and booking screen config. Each save
 * serializes with the shared Gson instance inside one edit transaction. Each get reads one
 * snapshot and deserializes the value for its key, returning null when the key is absent.
 * Instances come only from create, so they all read and write the same file.
 */
package com.obvivio.cyronor.data.source.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.config7.BookingScreenConfig
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.cyronor.domain.model.BookConsultationCallResponse
import com.obvivio.cyronor.domain.model.CallSchedulerConfig
import json.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Data store wrapper storing information about the consult booking flow.
 */
class SchedulerDataStore private constructor(private val dataStore: DataStore<Preferences>) {

    suspend fun saveSchedulerConfigDetail(config: CallSchedulerConfig?) {
        // A null config removes the key, so a later getSchedulerConfigDetail returns null instead
        // of an earlier value.
        dataStore.edit { values ->
            if (config == null) {
                values.remove(schedulerConfigKey)
            } else {
                values[schedulerConfigKey] = CallSchedulerConfig.toJson(gson, config)
            }
        }
    }

    suspend fun getSchedulerConfigDetail(): CallSchedulerConfig? {
        // The data Flow keeps emitting on every change; firstOrNull takes only the current
        // snapshot, so the call returns after one read.
        return dataStore.data
            .map { it[schedulerConfigKey] }
            .firstOrNull()
            ?.let { CallSchedulerConfig.fromJson(gson, it) }
    }


    suspend fun saveBookingResponse(response: BookConsultationCallResponse) {
        dataStore.edit { values ->
            values[bookingResponseKey] = BookConsultationCallResponse.toJson(gson, response)
        }
    }

    suspend fun getBookingResponse(): BookConsultationCallResponse? {
        return dataStore.data
            .map { it[bookingResponseKey] }
            .firstOrNull()
            ?.let { BookConsultationCallResponse.fromJson(gson, it) }
    }

    suspend fun saveBookingScreenConfig(screenConfig: BookingScreenConfig) {
        // Nothing is written when the config cannot be serialized
        val json: String = try {
            gson.toJson(screenConfig)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            null
        } ?: return
        dataStore.edit { values ->
            values[bookingScreenConfigKey] = json
        }
    }

    suspend fun getBookingScreenConfig(): BookingScreenConfig? {
        // Parse errors are reported and mapped to null, so a corrupted or incompatible stored
        // value reads the same as a missing one.
        return dataStore.data
            .map { it[bookingScreenConfigKey] }
            .map { json ->
                json?.let {
                    try {
                        gson.fromJson(json, BookingScreenConfig::class.java)
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                        null
                    }
                }
            }
            .firstOrNull()
    }

    suspend fun clear() {
        // Removes every preference in the file, not only the three keys declared here.
        dataStore.edit { it.clear() }
    }

    private val gson = GsonProvider.getGson()
    private val bookingScreenConfigKey: Preferences.Key<String> = stringPreferencesKey("booking_screen_config")
    private val schedulerConfigKey: Preferences.Key<String> = stringPreferencesKey("scheduler_config_key")
    private val bookingResponseKey: Preferences.Key<String> = stringPreferencesKey("booking_response_key")

    companion object {

        @JvmStatic
        fun create(context: Context): SchedulerDataStore {
            return SchedulerDataStore(context.schedulerConfigCoroutineDataStore)
        }

        @JvmStatic
        fun clearDataStore() {
            // Launches in a new IO scope and drops the Job, so the caller returns before the clear
            // finishes and an immediate read may still see old values.
            CoroutineScope(Dispatchers.IO).launch {
                AppLogger.d("SchedulerDataStore", "clearDataStore")
                create(BaseApplication.AppComponentHolder.getAppContext()).clear()
            }
        }

        // The preferencesDataStore delegate keeps one DataStore per process for this name, which
        // lets separate create calls share the same state.
        internal val Context.schedulerConfigCoroutineDataStore: DataStore<Preferences> by preferencesDataStore(name = "call_scheduler_config")
    }
}
