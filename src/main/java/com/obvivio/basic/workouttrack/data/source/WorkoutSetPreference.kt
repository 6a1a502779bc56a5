/*
 * Stores workout set data in the private "workout_set" SharedPreferences file: Gson JSON snapshots
 * of the set list, the categorized sets and per-id details, plus last-active models, questionnaire
 * state, feedback timestamps and counters. Getters return null, -1, 0 or false when a key was
 * never written. Storing categories through setCategorizedWorkoutSets also clears the fetch-again
 * flag and raises the UI refresh flag, so a cache write signals the category screen. Most setters
 * apply at once, but the two questionnaire list setters only stage their value on the editor and
 * return this for chaining.
 */
package com.obvivio.basic.workouttrack.data.source

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.brisaRia.data.models.WorkoutDetailModel
import com.obvivio.questionnaire_data.models.QuestionnaireAnswer
import json.GsonProvider
import app.workout.model.CategorizedWorkoutSetsResponse
import app.workout.model.WorkoutSetDto
import app.caltatix.CaltaTixItemDto

class WorkoutSetPreference : BaseSharedPreference(
    ObvivioApp.getInstance()
        .getSharedPreferences("workout_set", Context.MODE_PRIVATE)
) {
    /**
     * A missing key and an empty string both give null. Malformed JSON is not caught here, unlike
     * in getWorkoutSets.
     */
    fun getCategorizedWorkoutSets(): CategorizedWorkoutSetsResponse? =
        prefs.getString("workout_sets_categorized", null)?.let {
            if (it.isEmpty()) {
                return@let null
            }
            GsonProvider.getGson().fromJson(it, CategorizedWorkoutSetsResponse::class.java)
        }

    /**
     * Reads what setWorkoutSets wrote. Both use a plain Gson() rather than GsonProvider. Any parse
     * exception is logged through CrashReporter and turned into null.
     */
    internal fun getWorkoutSets(): List<CaltaTixItemDto>? {
        val workoutSetJson = prefs.getString("workout_sets", null) ?: return null

        // The anonymous TypeToken subclass keeps the List element type, so Gson builds
        // CaltaTixItemDto items instead of generic maps.
        val typeToken = object : TypeToken<List<CaltaTixItemDto>>() {}.type
        return try {
            Gson().fromJson<List<CaltaTixItemDto>>(workoutSetJson, typeToken)
        } catch (e: Exception) {
            CrashReporter.logError(e)
            null
        }
    }

    /**
     * Each set has its own key: the prefix plus the id, so id 42 reads "workout_sets_detail42". A
     * missing or empty value gives null.
     */
    fun getWorkoutSetDetail(workoutSetId: Int): WorkoutSetDto? {
        val json = prefs.getString("workout_sets_detail$workoutSetId", null)
        return if (json.isNullOrEmpty()) {
            null
        } else {
            GsonProvider.getGson().fromJson(json, WorkoutSetDto::class.java)
        }
    }

    fun getCategoryLastActive(): WorkoutDetailModel? {
        val workoutJson = prefs.getString("workout_set_category_last_active", null) ?: return null
        return GsonProvider.getGson().fromJson(workoutJson, WorkoutDetailModel::class.java)
    }

    /**
     * A null model returns early and leaves any earlier stored value in place rather than clearing
     * it.
     */
    fun setCategoryLastActive(workoutDetailModel: WorkoutDetailModel?) {
        val workoutJson = if (workoutDetailModel != null) {
            GsonProvider.getGson().toJson(workoutDetailModel)
        } else {
            return
        }
        editor.putString("workout_set_category_last_active", workoutJson).apply()
    }

    fun setQuestionnaireFilled(filled: Boolean) {
        editor.putBoolean("workout_set_questionnaire_filled", filled)
            .apply()
    }

    fun isQuestionnaireFilled(): Boolean = prefs.getBoolean("workout_set_questionnaire_filled", false)

    /**
     * Unlike the other setters, this stages the write without apply and returns this for chaining.
     */
    fun setQuestionnaireResponse(list: ArrayList<String>): WorkoutSetPreference {
        editor.putString("workout_set_questionnaire_response", GsonProvider.getGson().toJson(list))
        return this
    }

    /**
     * Also stages the write without apply, so it can be chained with setQuestionnaireResponse.
     */
    fun setQuestionnaireAnswers(list: List<QuestionnaireAnswer>): WorkoutSetPreference {
        editor.putString("workout_set_questionnaire_answers", GsonProvider.getGson().toJson(list))
        return this
    }

    fun getQuestionnaireResponse(): List<String>? {
        val workoutJson = prefs.getString("workout_set_questionnaire_response", null) ?: return null
        val type = object : TypeToken<List<String>>() {}.type
        return GsonProvider.getGson().fromJson(workoutJson, type)
    }

    fun getQuestionnaireAnswers(): List<QuestionnaireAnswer>? {
        val workoutJson = prefs.getString("workout_set_questionnaire_answers", null) ?: return null
        val type = object : TypeToken<List<QuestionnaireAnswer>>() {}.type
        return GsonProvider.getGson().fromJson(workoutJson, type)
    }

    /**
     * Each non-null save also raises the player activity count by one in the same edit. For
     * example, a stored count of 2 becomes 3. A null model changes neither key.
     */
    fun setDetailLastActive(workoutDetailModel: WorkoutDetailModel?) {
        if (workoutDetailModel != null) {
            val workoutJson = GsonProvider.getGson().toJson(workoutDetailModel)
            val activityCount = getPlayerActivityCount() + 1
            editor.putString("workout_set_detail_last_active", workoutJson)
                .putInt("key_workout_set_player_activity_count", activityCount)
                .apply()
        }
    }

    fun getDetailLastActive(): WorkoutDetailModel? {
        val workoutJson = prefs.getString("workout_set_detail_last_active", null) ?: return null
        return GsonProvider.getGson().fromJson(workoutJson, WorkoutDetailModel::class.java)
    }

    /**
     * Defaults to 0, and clearPlayerActivityCount removes the key so the next read is 0 again.
     */
    fun getPlayerActivityCount(): Int = prefs.getInt("key_workout_set_player_activity_count", 0)

    fun clearPlayerActivityCount() {
        editor.remove("key_workout_set_player_activity_count").apply()
    }

    fun setPlayerLastActive(workoutDetailModel: WorkoutDetailModel?) {
        if (workoutDetailModel != null) {
            val workoutJson = GsonProvider.getGson().toJson(workoutDetailModel)
            editor.putString("workout_set_player_last_active", workoutJson).apply()
        }
    }

    fun getPlayerLastActive(): WorkoutDetailModel? {
        val workoutJson = prefs.getString("workout_set_player_last_active", null) ?: return null
        return GsonProvider.getGson().fromJson(workoutJson, WorkoutDetailModel::class.java)
    }

    /**
     * Also records the current time under "last_sync_ts", which getLastSyncTimestamp reads back.
     */
    internal fun setWorkoutSets(workoutSets: List<CaltaTixItemDto>) {
        editor.putString("workout_sets", Gson().toJson(workoutSets))
            .putLong("last_sync_ts", System.currentTimeMillis())
            .apply()
    }

    /**
     * Both branches raise the UI refresh flag and clear the fetch-again flag. A null response
     * removes the cached categories, so getCategorizedWorkoutSets then returns null.
     */
    fun setCategorizedWorkoutSets(workoutSetCategoryResponse: CategorizedWorkoutSetsResponse?) {
        if (workoutSetCategoryResponse != null) {
            editor.putString("workout_sets_categorized", Gson().toJson(workoutSetCategoryResponse))
                .putBoolean("refresh_workouts_set_categories_ui", true)
                .putBoolean("refresh_workouts_set_categories", false)
                .apply()
        } else {
            editor.remove("workout_sets_categorized")
                .putBoolean("refresh_workouts_set_categories_ui", true)
                .putBoolean("refresh_workouts_set_categories", false)
                .apply()
        }
    }

    /**
     * A null detail removes that id's entry instead of storing "null", so getWorkoutSetDetail
     * returns null for it.
     */
    fun setWorkoutSetDetail(workoutSetId: Int, workoutSetDetailResponse: WorkoutSetDto?) {
        if (workoutSetDetailResponse != null) {
            editor.putString("workout_sets_detail$workoutSetId", Gson().toJson(workoutSetDetailResponse)).apply()
        } else {
            editor.remove("workout_sets_detail$workoutSetId").apply()
        }
    }

    fun setRecentDuration(workoutSetId: Int, duration: Long) {
        editor.putLong("workout_sets_recent_duration$workoutSetId", duration).apply()
    }

    /**
     * Returns -1 when nothing was stored for this id. The repository also stores -1 when the
     * detail has no recentsIntervalMs.
     */
    fun getRecentDuration(workoutSetId: Int): Long = prefs.getLong("workout_sets_recent_duration$workoutSetId", -1)

    /**
     * Returns -1 until setWorkoutSets has run at least once.
     */
    fun getLastSyncTimestamp() = prefs.getLong("last_sync_ts", -1)

    /**
     * Both feedback timestamps read -1 when never set.
     */
    fun getLastFeedbackTimestamp() = prefs.getLong("workout_set_last_feedback_timestamp", -1)

    fun getFeedbackApiCalledTimestamp() = prefs.getLong("workout_set_feedback_api_called_timestamp", -1)

    fun setLastFeedbackTimestamp(timestamp: Long) {
        editor.putLong("workout_set_last_feedback_timestamp", timestamp).apply()
    }

    fun setFeedbackApiCalledTimestamp(timestamp: Long) {
        editor.putLong("workout_set_feedback_api_called_timestamp", timestamp).apply()
    }

    fun getDropOffFeedbackCount() = prefs.getInt("workout_set_drop_off_feedback_count", 0)

    /**
     * Reads then writes: starting from the default 0, the first call stores 1.
     */
    fun incrementDropOffFeedbackCount() {
        val count = getDropOffFeedbackCount() + 1
        editor.putInt("workout_set_drop_off_feedback_count", count).apply()
    }

    // Whether the workout set categories need to be fetched again
    fun setRefreshWorkoutSetCategories(refresh: Boolean) {
        editor.putBoolean("refresh_workouts_set_categories", refresh)
            .apply()
    }

    /**
     * Defaults to false, and setCategorizedWorkoutSets resets it to false after each cache write.
     */
    fun isRefreshWorkoutSetCategories() = prefs.getBoolean("refresh_workouts_set_categories", false)

    // Whether the category screen UI needs to be refreshed
    fun setRefreshWorkoutSetCategoriesUi(refresh: Boolean) {
        editor.putBoolean("refresh_workouts_set_categories_ui", refresh)
            .apply()
    }

    /**
     * Defaults to false, and setCategorizedWorkoutSets sets it to true after each cache write.
     */
    fun isRefreshWorkoutSetCategoriesUi() = prefs.getBoolean("refresh_workouts_set_categories_ui", false)

    fun setWebviewOpened(shouldSync: Boolean) {
        editor.putBoolean("webview_opened", shouldSync).apply()
    }

    fun isWebviewOpened() = prefs.getBoolean("webview_opened", false)
}
