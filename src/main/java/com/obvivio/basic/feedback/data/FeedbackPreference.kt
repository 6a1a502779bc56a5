/*
 * Persists feedback state in a private SharedPreferences file. It holds a Gson-encoded map of
 * per-screen feedback configs, Gson-encoded question lists keyed by question id, a last-fetched
 * time for each of these, the NPS survey state, and per-screen shown counts and last-shown times.
 * The shouldFetch methods decide whether a refresh is due from the stored payload and its
 * timestamp, and fetchFeedbackConfig passes the cached JSON and timestamp to SettingsApi.
 * recordFeedbackShown increments the per-screen counters, which the bulk getters read back by
 * scanning every key for the matching prefix.
 */
package com.obvivio.basic.feedback.data

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.feedback.data.model.FeedbackConfigData
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.utils.AppUtils
import com.obvivio.basic.utils.SyncUtils
import com.obvivio.questionnaire_data.models.Question
import json.GsonProvider

class FeedbackPreference(context: Context) : BaseSharedPreference(
    context.getSharedPreferences(
        "FeedbackPreference",
        Context.MODE_PRIVATE
    )
) {

    companion object {
        private const val KEY_FEEDBACK_CONFIG = "feedback_config"
        private const val KEY_FEEDBACK_CONFIG_LAST_FETCHED_TIMESTAMP = "feedback_config_last_fetched_timestamp"
        private const val KEY_FEEDBACK_QUESTION = "feedback_question"
        private const val KEY_FEEDBACK_QUESTION_LAST_FETCHED_TIMESTAMP = "feedback_question_last_fetched_timestamp"
        private const val KEY_SHOW_SP_SURVEY = "should_show_sp_nps"
        private const val KEY_QUESTION_TYPE = "sp_nps_question_type"
        const val KEY_AB_TEST_FLOW = "contains_flow"
        const val KEY_PLAN_NAME = "nps_plan_name"
        private const val KEY_RECENT_FEEDBACK_SHOWN_COUNT = "recent_feedback_shown_count"
        private const val KEY_RECENT_FEEDBACK_SHOWN_DAY = "recent_feedback_shown_day"
    }

    private fun getConfigLastFetchedTimestamp() =
        prefs.getLong(KEY_FEEDBACK_CONFIG_LAST_FETCHED_TIMESTAMP, 0)

    private fun getFeedbackConfigJson() = prefs.getString(KEY_FEEDBACK_CONFIG, null)

    /**
     * Builds a map from screen name to shown count by stripping the prefix from each matching key,
     * so "recent_feedback_shown_counthome" with value 3 becomes "home" to 3.
     */
    fun getRecentFeedbackShownCounts(): MutableMap<String, Int> {
        val result = mutableMapOf<String, Int>()
        val prefsAll = prefs.all
        // Per-screen keys are the prefix followed by the screen name
        for (key in prefsAll.keys) {
            if (key.startsWith(KEY_RECENT_FEEDBACK_SHOWN_COUNT)) {
                val screen = prefs.getInt(key, 0)
                result[key.replace(KEY_RECENT_FEEDBACK_SHOWN_COUNT, "").trim()] = screen
            }
        }
        return result
    }

    /**
     * Same scan for last-shown times, whose values are the epoch milliseconds written by
     * recordFeedbackShown or saveRecentFeedbackShownDays.
     */
    fun getRecentFeedbackShownDays(): MutableMap<String, Long> {
        val result = mutableMapOf<String, Long>()
        val prefsAll = prefs.all
        for (key in prefsAll.keys) {
            if (key.startsWith(KEY_RECENT_FEEDBACK_SHOWN_DAY)) {
                val screen = prefs.getLong(key, 0)
                result[key.replace(KEY_RECENT_FEEDBACK_SHOWN_DAY, "").trim()] = screen
            }
        }
        return result
    }

    /**
     * Hands SettingsApi the cached config JSON and its last-fetched time, so that call can compare
     * them with isForced.
     */
    fun fetchFeedbackConfig(isForced: Boolean) {
        SettingsApi.checkAndFetchConfigSettingData(
            isForced,
            "screen_feedback",
            getFeedbackConfigJson(),
            getConfigLastFetchedTimestamp(),
            1
        )
    }

    /**
     * Resets through the synchronous saveNpsState, leaving the question type at -1, the same value
     * getSpNpsQuestionType returns when nothing is stored.
     */
    fun clearNpsState() {
        saveNpsState(showNps = false, -1, false, "")
    }

    fun getShouldShowSpNps() = prefs.getBoolean(KEY_SHOW_SP_SURVEY, false)

    /**
     * Parses the whole stored map on every call and returns the entry for screen. It returns null
     * when no config is stored, the JSON is blank, or the screen has no entry.
     */
    fun getFeedbackConfig(screen: String): FeedbackConfigData? {
        val configStr = getFeedbackConfigJson()
        if (configStr.isNullOrBlank()) return null
        // The TypeToken subclass keeps the generic map type that Gson needs for the value class.
        val type = object : TypeToken<HashMap<String, FeedbackConfigData>>() {}.type
        val feedbackConfigMap = GsonProvider.get().fromJson<HashMap<String, FeedbackConfigData>>(configStr, type)
        return feedbackConfigMap[screen]
    }

    /**
     * Each question id has its own key, so qId 5 is read from "feedback_question5".
     */
    fun getFeedbackQuestion(qId: Int): List<Question>? {
        val questionStr = prefs.getString(KEY_FEEDBACK_QUESTION + qId, null)
        if (questionStr.isNullOrBlank()) return null
        val type = object : TypeToken<List<Question>>() {}.type
        return GsonProvider.get().fromJson<List<Question>>(questionStr, type)
    }

    fun getNpsPlanName() = prefs.getString(KEY_PLAN_NAME, "").orEmpty()

    fun getSpNpsQuestionType() = prefs.getInt(KEY_QUESTION_TYPE, -1)

    fun getRecentFeedbackShownCount(screen: String) = prefs.getInt(KEY_RECENT_FEEDBACK_SHOWN_COUNT + screen, 0)

    /**
     * The default of -1 separates a screen never shown from any stored time.
     */
    fun getRecentFeedbackShownDay(screen: String) = prefs.getLong(KEY_RECENT_FEEDBACK_SHOWN_DAY + screen, -1)

    fun getContainsFlow() = prefs.getBoolean(KEY_AB_TEST_FLOW, false)

    /**
     * Writes only the entries in the map and removes none, so screens missing from the map keep
     * their stored counts; all writes go out in one apply.
     */
    fun saveRecentFeedbackShownCounts(map: Map<String, Int>) {
        map.keys.forEach {
            val value = map[it]
            value?.let { value -> editor.putInt(KEY_RECENT_FEEDBACK_SHOWN_COUNT + it, value) }
        }
        editor.apply()
    }

    fun saveRecentFeedbackShownDays(map: Map<String, Long>) {
        map.keys.forEach {
            val value = map[it]
            value?.let { value -> editor.putLong(KEY_RECENT_FEEDBACK_SHOWN_DAY + it, value) }
        }
        editor.apply()
    }

    /**
     * A null map removes both the config and its timestamp, so shouldFetchFeedbackConfig then
     * returns true. Otherwise the whole map is replaced and stamped with the current time.
     */
    fun saveFeedbackConfig(map: HashMap<String, FeedbackConfigData>?) {
        if (map == null) {
            editor.remove(KEY_FEEDBACK_CONFIG)
                .remove(KEY_FEEDBACK_CONFIG_LAST_FETCHED_TIMESTAMP)
                .apply()
        } else {
            editor.putString(KEY_FEEDBACK_CONFIG, GsonProvider.get().toJson(map))
                .putLong(KEY_FEEDBACK_CONFIG_LAST_FETCHED_TIMESTAMP, System.currentTimeMillis())
                .apply()
        }
    }

    /**
     * Same remove-or-replace rule as saveFeedbackConfig, scoped to one question id for both the
     * list and its timestamp.
     */
    fun saveFeedbackQuestion(qId: Int, questions: List<Question>?) {
        if (questions == null) {
            editor.remove(KEY_FEEDBACK_QUESTION + qId)
                .remove(KEY_FEEDBACK_QUESTION_LAST_FETCHED_TIMESTAMP + qId)
                .apply()
        } else {
            editor.putString(KEY_FEEDBACK_QUESTION + qId, GsonProvider.get().toJson(questions))
                .putLong(KEY_FEEDBACK_QUESTION_LAST_FETCHED_TIMESTAMP + qId, System.currentTimeMillis())
                .apply()
        }
    }

    /**
     * Uses commit, so all four NPS values are written to disk before the call returns; the
     * annotation silences the lint warning about commit.
     */
    @SuppressLint("ApplySharedPref")
    fun saveNpsState(showNps: Boolean, questionType: Int, abTestFlow: Boolean, planName: String) {
        editor.putBoolean(KEY_SHOW_SP_SURVEY, showNps)
            .putInt(KEY_QUESTION_TYPE, questionType)
            .putBoolean(KEY_AB_TEST_FLOW, abTestFlow)
            .putString(KEY_PLAN_NAME, planName)
            .commit()
    }

    /**
     * A fetch is due when no JSON is stored, the timestamp is zero or negative, or SyncTimeUtils
     * allows a sync for today.
     */
    fun shouldFetchFeedbackConfig(): Boolean {
        val lastFetchedTimestamp = prefs.getLong(KEY_FEEDBACK_CONFIG_LAST_FETCHED_TIMESTAMP, 0)
        val json = getFeedbackConfigJson()
        return json == null || lastFetchedTimestamp <= 0 || SyncTimeUtils.checkCanSyncForToday(lastFetchedTimestamp)
    }

    /**
     * An empty stored list counts as missing, just like a null one. Otherwise the question is
     * refetched only when SyncUtils reports a month-based sync is allowed.
     */
    fun shouldFetchFeedbackQuestion(qId: Int): Boolean {
        val lastFetchedTimestamp = prefs.getLong(KEY_FEEDBACK_QUESTION_LAST_FETCHED_TIMESTAMP + qId, 0)
        val payload = getFeedbackQuestion(qId)
        return payload.isNullOrEmpty() || lastFetchedTimestamp <= 0 || SyncUtils.checkCanSyncForAMonth(
            lastFetchedTimestamp
        )
    }

    /**
     * Read-modify-write of the counter: a screen at 2 goes to 3, and its last-shown time is set to
     * now.
     */
    fun recordFeedbackShown(screen: String) {
        val previousExistingCount = getRecentFeedbackShownCount(screen)
        editor.putLong(KEY_RECENT_FEEDBACK_SHOWN_DAY + screen, System.currentTimeMillis())
            .putInt(KEY_RECENT_FEEDBACK_SHOWN_COUNT + screen, previousExistingCount + 1)
            .apply()
        // Runs after the local counters are queued, passing the current reminder config, or null,
        // to AppUtils.
        AppUtils.saveAppSettingsData(ReminderUtils.getReminderConfigOrNull())
    }

}
