/*
 * Stores dashboard state in one named shared-preferences file. Each date's choice is kept as Gson
 * JSON, with its id under a second key that uses the same date suffix. The file also holds a
 * cached dashboard config as JSON, several one-shot flags and an expand counter. Reads fall back
 * to null or a default when a value is missing or cannot be parsed, and parse failures are logged.
 * Some writes use commit() and others use applyChanges().
 */
package com.obvivio.new_gen

import android.content.Context

import androidx.annotation.VisibleForTesting

import dalvatro.DalvaTroMainResponse
import app.dashboard.model3.DashboardConfig

import com.google.gson.Gson
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference

class DashboardV3Preference(context: Context) :
    BaseSharedPreference(context, SHARED_PREF_NAME) {

    suspend fun getDalvaTro(date: String): DalvaTroMainResponse? {
        // The key is the prefix plus the date, so a date "d1" reads "active_choice:d1". The date
        // string must match the one given to saveDalvaTro exactly.
        val jsonString = getStringPref(KEY_ACTIVE_CHOICE_PREFIX + date, null) ?: return null
        return try {
            gson.fromJson(jsonString, DalvaTroMainResponse::class.java)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            null
        }
    }

    suspend fun getDalvaTroId(date: String): Int {
        // Returns -1 when no id was saved for that date.
        return getIntPref(KEY_ACTIVE_CHOICE_ID_PREFIX + date, -1)
    }

    fun getDashboardConfig(gson: Gson): DashboardConfig? {
        val dashboardResponseJson = getStringPref(KEY_DASHBOARD_RESPONSE, null) ?: return null
        return try {
            gson.fromJson(dashboardResponseJson, DashboardConfig::class.java)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            null
        }
    }

    fun isFirstTimeExpFinished(): Boolean {
        return prefs.getBoolean(KEY_FIRST_TIME_EXP_FINISHED, false)
    }

    fun isOnboardingShown(): Boolean {
        return prefs.getBoolean(KEY_ONBOARDING_SHOWN, false)
    }

    suspend fun getTrackerSessionExpandCount(): Int {
        return getIntPref(KEY_TRACKER_SESSION_EXPAND_COUNT, 0)
    }

    suspend fun incrementTrackerExpandedCount() {
        // A missing count reads as 0, so the first call stores 1. A stored 2 becomes 3.
        val count = getTrackerSessionExpandCount()
        setIntPref(KEY_TRACKER_SESSION_EXPAND_COUNT, count + 1).commitChanges()
    }

    fun isFabClosed(): Boolean {
        return prefs.getBoolean(KEY_FAB_CLOSED, false)
    }

    suspend fun saveDalvaTro(
        date: String,
        dalvaTroMainResponse: DalvaTroMainResponse,
        dalvaTroId: Int
    ) {
        val json = gson.toJson(dalvaTroMainResponse)

        // Both keys take the same date suffix so that getDalvaTro and getDalvaTroId find them, and
        // both are set before a single applyChanges call.
        setStringPref(KEY_ACTIVE_CHOICE_PREFIX + date, json)
        setIntPref(KEY_ACTIVE_CHOICE_ID_PREFIX + date, dalvaTroId)

        this.applyChanges()
    }

    fun saveDashboardConfig(gson: Gson, dashboardResponse: DashboardConfig) {
        // If serialization fails, the failure is logged and nothing is stored.
        try {
            setStringPref(KEY_DASHBOARD_RESPONSE, gson.toJson(dashboardResponse)).applyChanges()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    suspend fun setFabClosedSuspend(isFABClosed: Boolean) {
        saveFabClosed(isFABClosed)
    }

    @VisibleForTesting
    fun saveFabClosed(isFABClosed: Boolean) {
        // commit() writes synchronously on the calling thread.
        getEditor().putBoolean(KEY_FAB_CLOSED, isFABClosed).commit()
    }

    fun markFirstTimeExpFinished() {
        getEditor().putBoolean(KEY_FIRST_TIME_EXP_FINISHED, true).commit()
    }

    /**
     * The suspend wrapper does not switch dispatchers, so the blocking commit runs on the caller's
     * context.
     */
    suspend fun markFirstTimeExpFinishedSuspend() {
        markFirstTimeExpFinished()
    }

    suspend fun markOnboardingShown() {
        getEditor().putBoolean(KEY_ONBOARDING_SHOWN, true).commit()
    }

    companion object {
        /**
         * Renaming this file name would leave every stored value behind in the old file.
         */
        private const val SHARED_PREF_NAME = "dashboard_v3_preference"

        private const val KEY_FIRST_TIME_EXP_FINISHED = "first_time_exp_finished"
        private const val KEY_ONBOARDING_SHOWN = "onboarding_shown"
        private const val KEY_TRACKER_SESSION_EXPAND_COUNT = "tracker_session_expand_count"
        private const val KEY_FAB_CLOSED = "fab_closed"
        private const val KEY_ACTIVE_CHOICE_PREFIX = "active_choice:"
        private const val KEY_DASHBOARD_RESPONSE = "dashboard_config"
        private const val KEY_ACTIVE_CHOICE_ID_PREFIX = "active_choice_id:"
    }
}
