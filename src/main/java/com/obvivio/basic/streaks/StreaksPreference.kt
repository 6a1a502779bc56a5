/*
 * Stores streak state in the private `streaks_preference` file: the cached milestone JSON with its
 * fetch time, the enabled flags, and the streaks config text. Every write uses `commit`, so it is
 * synchronous. `editor`, `prefs` and `gson` come from `BaseSharedPreference`.
 */
package com.obvivio.basic.streaks

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonObject
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.streaks.model.MilestoneResponse

/**
 * Each `getInstance` call builds a new wrapper, but all wrappers read and write the same named
 * preferences file.
 */
class StreaksPreference private constructor(preference: SharedPreferences) : BaseSharedPreference(preference) {

    companion object {
        fun getInstance(context: Context): StreaksPreference {
            val prefs = context.getSharedPreferences("streaks_preference", Context.MODE_PRIVATE)
            return StreaksPreference(prefs)
        }

        private const val KEY_STREAKS_JSON = "streaks_json"
        private const val KEY_STREAKS_ENABLED = "is_streaks_enabled"
        private const val KEY_STREAK_LAST_SYNCED_ENABLED = "streak_last_synced_enabled"
        private const val KEY_FETCHED_TIMESTAMP = "streaks_fetched_timestamp"
        private const val KEY_STREAKS_CONFIG = "streaks_config"
    }

    /**
     * The JSON and the current time are committed together, so `getFetchedTimestamp` tracks the
     * last save.
     */
    fun saveMilestoneResponse(milestoneResponse: MilestoneResponse) {
        editor
            .putString(KEY_STREAKS_JSON, gson.toJson(milestoneResponse))
            .putLong(KEY_FETCHED_TIMESTAMP, System.currentTimeMillis())
            .commit()
    }

    fun getMilestoneResponse(): MilestoneResponse? {
        // A missing or blank value yields null instead of a Gson parse.
        val milestoneJson = prefs.getString(KEY_STREAKS_JSON, null) ?: return null
        if (milestoneJson.isBlank()) {
            return null
        }
        return gson.fromJson(milestoneJson, MilestoneResponse::class.java)
    }

    /**
     * The kill switch's streaks config, kept as its JSON text; null removes it.
     */
    fun setStreaksConfig(config: JsonObject?) {
        if (config == null) {
            editor.remove(KEY_STREAKS_CONFIG).commit()
        } else {
            editor.putString(KEY_STREAKS_CONFIG, config.toString()).commit()
        }
    }

    fun setStreaksEnabled(isEnabled: Boolean) {
        editor.putBoolean(KEY_STREAKS_ENABLED, isEnabled).commit()
    }

    fun isStreaksEnabled(): Boolean {
        // Streaks count as disabled until a value has been stored.
        return prefs.getBoolean(KEY_STREAKS_ENABLED, false)
    }

    fun setLastSyncedEnabled(isEnabled: Boolean) {
        editor.putBoolean(KEY_STREAK_LAST_SYNCED_ENABLED, isEnabled).commit()
    }

    fun isLastSyncedEnabled(): Boolean {
        // Unlike the enabled flag, this one defaults to true.
        return prefs.getBoolean(KEY_STREAK_LAST_SYNCED_ENABLED, true)
    }

    fun getFetchedTimestamp(): Long {
        // Returns 0 when milestones were never saved.
        return prefs.getLong(KEY_FETCHED_TIMESTAMP, 0)
    }

    /**
     * Returns true when no milestone JSON is cached or it is blank. Otherwise the decision is left
     * to `SyncTimeUtils.checkCanSyncForToday` with the saved fetch time, for example 0 when only
     * the JSON was written elsewhere.
     */
    fun shouldFetchMilestones(): Boolean {
        val milestoneJson = prefs.getString(KEY_STREAKS_JSON,
            null) ?: return true
        val fetchedTime = getFetchedTimestamp()
        return milestoneJson.isBlank() || SyncTimeUtils.checkCanSyncForToday(fetchedTime)
    }
}
