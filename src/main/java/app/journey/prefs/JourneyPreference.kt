/*
 * Keeps goal-journey state in a BaseSharedPreference opened under the name pref_journey: per-goal
 * sets of tracked and not-tracked date strings, JSON copies of the goal, failure, rejection and
 * recommendation responses, and a few flags and a counter. Per-goal keys are built by appending
 * the goal id straight to a prefix, so goal 7's tracking log lives under goal_tracking_log7.
 * Saving a goal response first rewrites each goal's tracking log from it, and for recommended and
 * stage goals also clears the no-tracking log, before storing the JSON. Most writes use apply,
 * while clears and the tracking-onboarding flag use commit, which blocks until written.
 */
package app.journey.prefs

import android.content.Context
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.BaseSharedPreference
import com.obvivio.base_shared_pref.SharedPreferenceUtils
import com.obvivio.journey.JourneyUtils
import com.obvivio.questionnaire_data.models.Question
import java.util.Calendar
import goals.GoalApiResponse
import goals.GoalRejectionResponse
import goals.feedback.FailureOptions
import json.GsonProvider

class JourneyPreference(context: Context) :
    BaseSharedPreference(context, PREF_JOURNEY) {

    /**
     * Returns a copy of the stored set, because Android forbids modifying the set getStringSet
     * hands back; a missing key gives an empty set.
     */
    fun getTrackingLog(goalId: Int): Set<String> {
        return prefs.getStringSet(GOAL_TRACKING_LOG + goalId, emptySet())?.toSet() ?: emptySet()
    }

    /**
     * Putting a null set removes the key, so later reads return an empty set.
     */
    fun clearTrackingLog(goalId: Int) {
        editor.putStringSet(GOAL_TRACKING_LOG + goalId, null).commit()
    }

    /**
     * Replaces the whole log for the goal rather than merging with what is stored.
     */
    fun saveTrackingLog(goalId: Int, trackedDates: Set<String>) {
        editor.putStringSet(GOAL_TRACKING_LOG + goalId, trackedDates).apply()
    }

    /**
     * Read-modify-write on a copy; since the log is a set, a date whose formatted string is
     * already stored is not added twice.
     */
    fun addTrackingLogDate(goalId: Int, date: Calendar) {
        val trackLogs = getTrackingLog(goalId).toMutableSet()
        trackLogs.add(JourneyUtils.formatDate(date))

        editor.putStringSet(GOAL_TRACKING_LOG + goalId, trackLogs).apply()
    }

    fun saveLastTrackDate(dateStr: String) {
        editor.putString(GOAL_LAST_TRACK_STR, dateStr).apply()
    }

    /**
     * Returns null when nothing is stored; otherwise parses the saved JSON into a GoalApiResponse.
     */
    fun getGoalApiResponse(): GoalApiResponse? {
        val apiResponseStr = prefs.getString(GOAL_API_RESPONSE, null) ?: return null

        return GsonProvider.gson().fromJson(apiResponseStr, GoalApiResponse::class.java)
    }

    /**
     * With a null response every loop is skipped, and Gson stores the text null, which
     * getGoalApiResponse parses back to null.
     */
    fun saveGoalApiResponse(apiResponse: GoalApiResponse?) {
        // Top-level goals only get their tracking log replaced, and a goal with null trackedDates
        // ends up with an empty log; their no-tracking logs are kept.
        apiResponse?.goals?.forEach { goal ->
            saveTrackingLog(goal.id, goal.trackedDates?.toSet() ?: emptySet())
        }

        apiResponse?.recommendedGoals?.forEach { goal ->
            saveTrackingLog(goal.id, goal.trackedDates?.toSet() ?: emptySet())
            // Recommended goals also lose every no-tracking entry.
            clearNoTrackingLog(goal.id)
        }

        // Goals nested in each stage get the same treatment as recommended goals.
        apiResponse?.stageGoals?.forEach { stage ->
            stage.goals.forEach { goal ->
                saveTrackingLog(goal.id, goal.trackedDates?.toSet() ?: emptySet())
                clearNoTrackingLog(goal.id)
            }
        }

        // The JSON is written only after every per-goal log has been updated.
        editor
            .putString(GOAL_API_RESPONSE, GsonProvider.gson().toJson(apiResponse))
            .apply()
    }

    fun getGoalFailureResponse(): FailureOptions? {
        val failureResponse = prefs.getString(GOAL_FAILURE_RESPONSE, null) ?: return null

        return GsonProvider.gson().fromJson(failureResponse, FailureOptions::class.java)
    }

    /**
     * A null argument is stored as the JSON text null, so getGoalFailureResponse then returns
     * null.
     */
    fun saveGoalFailureResponse(apiResponse: FailureOptions?) {
        editor
            .putString(GOAL_FAILURE_RESPONSE, GsonProvider.gson().toJson(apiResponse))
            .apply()
    }

    fun getGoalRejectionResponse(): GoalRejectionResponse? {
        val rejectionResponse = prefs.getString(GOAL_REJECTION_RESPONSE, null) ?: return null

        return GsonProvider.gson().fromJson(rejectionResponse, GoalRejectionResponse::class.java)
    }

    fun saveGoalRejectionResponse(apiResponse: GoalRejectionResponse?) {
        editor
            .putString(GOAL_REJECTION_RESPONSE, GsonProvider.gson().toJson(apiResponse))
            .apply()
    }

    /**
     * Same copy rule as getTrackingLog, using keys such as goal_no_tracking_log7.
     */
    fun getNoTrackingLog(goalId: Int): Set<String> {
        return prefs.getStringSet(GOAL_NO_TRACKING_LOG + goalId, emptySet())?.toSet() ?: emptySet()
    }

    fun clearNoTrackingLog(goalId: Int) {
        editor.putStringSet(GOAL_NO_TRACKING_LOG + goalId, null).commit()
    }

    /**
     * Same read-modify-write as addTrackingLogDate, against the no-tracking key.
     */
    fun addNoTrackingLogDate(goalId: Int, date: Calendar) {
        val trackLogs = getNoTrackingLog(goalId).toMutableSet()
        trackLogs.add(JourneyUtils.formatDate(date))

        editor.putStringSet(GOAL_NO_TRACKING_LOG + goalId, trackLogs).apply()
    }

    /**
     * A missing key passes a null string to Gson, which returns null; malformed JSON lands in the
     * catch.
     */
    fun getRecommendGoalFenlalioResponse(): Question? {
        try {
            return GsonProvider.gson().fromJson(
                prefs.getString(RECOMMEND_GOAL_FENLALIO_API_RESPONSE, null),
                Question::class.java
            )
        } catch (th: Throwable) {
            // Drop the unreadable cached value so it is not parsed again
            SharedPreferenceUtils.removeKey(prefs, RECOMMEND_GOAL_FENLALIO_API_RESPONSE)
            // Logged only after the bad value is removed, so the next call finds the key absent
            // and returns null without error.
            CrashReporter.logException(th)
        }

        return null
    }

    fun saveRecommendGoalFenlalioResponse(question: Question) {
        editor
            .putString(RECOMMEND_GOAL_FENLALIO_API_RESPONSE, GsonProvider.gson().toJson(question))
            .apply()
    }

    fun setJourneyObQuizAnswered() {
        editor.putBoolean(IS_JOURNEY_OB_QUIZ_ANSWERED, true).apply()
    }

    /**
     * False until setJourneyObQuizAnswered has run; nothing here sets it back to false.
     */
    fun isJourneyObQuizAnswered(): Boolean {
        return prefs.getBoolean(IS_JOURNEY_OB_QUIZ_ANSWERED, false)
    }

    /**
     * Key for goal 3 is should_show_goal_tracking_ob_3; shouldShowGoalTrackingOb returns false for
     * a goal until this has run for it.
     */
    fun markGoalTrackingObShown(goalId: Int) {
        editor.putBoolean(SHOULD_SHOW_GOAL_TRACKING_OB + goalId, true).commit()
    }

    fun shouldShowGoalTrackingOb(goalId: Int): Boolean {
        return prefs.getBoolean(SHOULD_SHOW_GOAL_TRACKING_OB + goalId, false)
    }

    /**
     * Reads the current count and stores one more: a missing count reads as 0, so the first call
     * stores 1, and 2 becomes 3.
     */
    fun incrementPageBackPressCount() {
        editor.putInt(
            GOAL_PAGE_BACK_PRESS_COUNT, getPageBackPressCount() + 1
        ).apply()
    }

    fun getPageBackPressCount(): Int {
        return prefs.getInt(GOAL_PAGE_BACK_PRESS_COUNT, 0)
    }

    companion object {
        private const val PREF_JOURNEY = "pref_journey"
        private const val GOAL_TRACKING_LOG = "goal_tracking_log"
        private const val GOAL_NO_TRACKING_LOG = "goal_no_tracking_log"
        private const val GOAL_API_RESPONSE = "goal_api_response"
        private const val GOAL_FAILURE_RESPONSE = "goal_failure_response"
        private const val GOAL_REJECTION_RESPONSE = "goal_rejection_response"
        private const val GOAL_LAST_TRACK_STR = "goal_last_track_str"
        private const val RECOMMEND_GOAL_FENLALIO_API_RESPONSE = "recommend_goal_fenlalio_api_response"
        private const val IS_JOURNEY_OB_QUIZ_ANSWERED = "is_journey_ob_quiz_answered"
        private const val SHOULD_SHOW_GOAL_TRACKING_OB = "should_show_goal_tracking_ob_"
        private const val GOAL_PAGE_BACK_PRESS_COUNT = "goal_page_back_press_count"
    }
}
