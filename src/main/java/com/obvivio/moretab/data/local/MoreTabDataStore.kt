/*
 * Persists the more-tab configuration string, the time it was last updated and a force-update flag
 * in one Preferences DataStore. The suspend readers take a single snapshot with first() and return
 * null for a key that was never written. The config getter instead returns a Flow that emits again
 * after each save. Each setter atomically edits only its own key. The companion lets callers
 * outside coroutines raise the force flag through the DataStore built from the app context.
 */
package com.obvivio.moretab.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MoreTabDataStore(private val dataStore: DataStore<Preferences>) {

    private val configKey = stringPreferencesKey("more_tab_config_key")
    private val lastUpdateTime = longPreferencesKey("more_tab_last_update_time")
    private val forceUpdate = booleanPreferencesKey("more_tab_force_update")

    /**
     * Returns null rather than false until setForceUpdateConfig has been called at least once.
     */
    suspend fun canForceUpdate() =
        dataStore.data.map { preferences -> preferences[forceUpdate] }.first()

    suspend fun getLastConfigUpdateTime() =
        dataStore.data.map { preferences -> preferences[lastUpdateTime] }.first()

    /**
     * Emits the stored config now and again on every change, and emits null until the first save.
     */
    fun getMoreTabDataConfig(): Flow<String?> =
        dataStore.data.map { preferences -> preferences[configKey] }


    suspend fun saveMoreTabConfig(config: String) {
        dataStore.edit { preferences ->
            preferences[configKey] = config
        }
    }


    suspend fun setLastConfigUpdateTime(time: Long) {
        dataStore.edit { preferences ->
            preferences[lastUpdateTime] = time
        }
    }

    suspend fun setForceUpdateConfig(value: Boolean) {
        dataStore.edit { preferences ->
            preferences[forceUpdate] = value
        }
    }

    companion object {

        /**
         * The delegate gives one DataStore per process for this file name, so every instance here
         * shares it instead of opening the same file twice.
         */
        val Context.moreTabConfigCoroutineDataStore: DataStore<Preferences> by preferencesDataStore(
            name = "more_tab_preference"
        )

        @JvmStatic
        fun forceMoreTabDataUpdate() {
            // The write is fire-and-forget: this returns before it finishes, so a read right after
            // the call may still see the old flag.
            CoroutineScope(Dispatchers.IO).launch {
                IxtevoLogger.debug("MoreTabDataStore", "force more update")
                val moreTabDataStore =
                    MoreTabDataStore(BaseApplication.AppComponentHolder.getAppContext().moreTabConfigCoroutineDataStore)
                moreTabDataStore.setForceUpdateConfig(true)
            }
        }
    }
}
