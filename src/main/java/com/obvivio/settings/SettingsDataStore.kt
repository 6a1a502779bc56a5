/*
 * Keeps a rolling log upload counter in a Preferences DataStore named "app_settings" and can wipe
 * every stored preference. Reads and writes go through one integer key, while clearing removes all
 * keys, so the counter reads back as 0 afterwards.
 */
package com.obvivio.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.obvivio.base.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SettingsDataStore (private val dataStore: DataStore<Preferences>) {
    suspend fun clear() {
        dataStore.edit { it.clear() }
    }

    suspend fun getRollingLogUploadCountInt(): Int {
        // first() takes only the current snapshot instead of observing changes, and a key that was
        // never saved yields null, which becomes 0.
        return dataStore.data.map { it[INT_PREF_ROLLING_LOG_UPLOAD_COUNT] }.first() ?: 0
    }

    suspend fun saveRollingLogUploadCount(uploadCount: Int) {
        dataStore.edit { it[INT_PREF_ROLLING_LOG_UPLOAD_COUNT] = uploadCount }
    }

    companion object {
        private val INT_PREF_ROLLING_LOG_UPLOAD_COUNT = intPreferencesKey("rolling_log_upload_count")
        /**
         * The delegate keeps one DataStore per process for this file name, which the DataStore
         * library requires.
         */
        val Context.SettingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_settings")
        @JvmStatic
        fun clearDataStore() {
            // Launches on IO without awaiting, so the caller returns before the clear finishes,
            // and this scope is never kept or cancelled.
            CoroutineScope(Dispatchers.IO).launch {
                SettingsDataStore(BaseApplication.AppComponentHolder.getContext().SettingsDataStore).clear()
            }
        }
    }
}
