/*
 * Stores the freemium configuration in a Preferences DataStore as JSON strings. There is one entry
 * per feature, keyed by FreemiumFeature.key, and the whole response is kept under "config". Reads
 * map the DataStore's data flow to a decoded per-feature config, which is null when the entry is
 * missing, empty or unparseable. saveConfig writes every feature entry first and the full response
 * last.
 */
package com.obvivio.freemium

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.obvivio.base.utils.CrashReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import json.GsonProvider

class FreemiumDataStore(
    private val dataStore: DataStore<Preferences>
) {

    private val gson = GsonProvider.get()

    private val configKey = stringPreferencesKey("config")

    /**
     * Emits again whenever any preference changes, not only this key.
     */
    private fun getConfigFlow(key: Preferences.Key<String>): Flow<FreemiumConfigResponse.FeatureConfig?> {
        return dataStore.data.map { prefs ->
            prefs[key]?.let { json ->
                if (json.isNotEmpty()) {
                    try {
                        gson.fromJson(json, FreemiumConfigResponse.FeatureConfig::class.java)
                    } catch (e: Exception) {
                        // Parse failures are reported and not rethrown, so the flow emits null and
                        // keeps running.
                        CrashReporter.logExceptionWithTag(e, "freemium")
                        null
                    }
                } else {
                    null
                }
            }
        }
    }

    fun getFeatureConfigFlow(feature: FreemiumFeature): Flow<FreemiumConfigResponse.FeatureConfig?> {
        val key = stringPreferencesKey(feature.key)
        return getConfigFlow(key)
    }

    private suspend fun saveFeatureConfig(
        config: FreemiumConfigResponse.FeatureConfig?,
        feature: FreemiumFeature
    ) {
        dataStore.edit {
            val key = stringPreferencesKey(feature.key)
            // A null config deletes the entry, so readers see null, the same as never-saved.
            if (config == null) {
                it.remove(key)
            } else {
                it[key] = gson.toJson(config)
            }
        }
    }

    /**
     * Each feature is saved in its own edit transaction, so collectors may observe a partly
     * updated set before the full JSON is written.
     */
    suspend fun saveConfig(config: FreemiumConfigResponse){
        val json = gson.toJson(config)
        saveFeatureConfig(config.elsaLorConfig, FreemiumFeature.ElsaLor)
        saveFeatureConfig(config.pfcfConfig, FreemiumFeature.Pfcf)
        saveFeatureConfig(config.snapConfig, FreemiumFeature.Snap)
        saveFeatureConfig(config.dalvaTroConfig, FreemiumFeature.DalvaTro)
        saveFeatureConfig(config.riaConfig, FreemiumFeature.Ria)
        saveFeatureConfig(config.timelineInsightConfig, FreemiumFeature.TimelineInsight)

        dataStore.edit {
            it[configKey] = json
        }
    }

    companion object
}
