/*
 * Keeps feedback-prompt state in one private SharedPreferences file. It stores per-tracker
 * timestamps in epoch milliseconds and two dashboard booleans. Getters return 0 or false for keys
 * never written. Each setter writes one key and then calls applyChanges. The companion's instance
 * is fetched from Koin's global container, so Koin must be started with this class registered
 * before instance is read.
 */
package app.feedback2

import android.content.Context
import com.obvivio.base.AppSharedPreference
import kotlin.jvm.JvmStatic
import org.koin.core.context.GlobalContext

class TrackerFeedbackPreference(context: Context) {

    /**
     * Wrapper over the preferences file; every getter and setter below goes through it.
     */
    private val feedbackPrefs: AppSharedPreference

    init {
        // MODE_PRIVATE keeps the file readable only by this app.
        val sharedPreferences = context.getSharedPreferences(
            TRACKER_PREF_FILE,
            Context.MODE_PRIVATE
        )
        feedbackPrefs = AppSharedPreference(sharedPreferences)
    }

    /**
     * 0 means nothing was recorded. Otherwise the value is whatever the matching setter stored, by
     * default the current time in milliseconds.
     */
    val activityFeedbackSubmissionDate: Long
        get() = feedbackPrefs.getLongPref(ACTIVITY_FEEDBACK_SUBMISSION_DATE, 0)

    val medicineFeedbackSubmissionDate: Long
        get() = feedbackPrefs.getLongPref(MEDICINE_FEEDBACK_SUBMISSION_DATE, 0)

    val sleepFeedbackSubmissionDate: Long
        get() = feedbackPrefs.getLongPref(SLEEP_FEEDBACK_SUBMISSION_DATE, 0)

    val stepsFeedbackSubmissionDate: Long
        get() = feedbackPrefs.getLongPref(STEPS_FEEDBACK_SUBMISSION_DATE, 0)

    val waterFeedbackSubmissionDate: Long
        get() = feedbackPrefs.getLongPref(WATER_FEEDBACK_SUBMISSION_DATE, 0)

    val weightFeedbackSubmissionDate: Long
        get() = feedbackPrefs.getLongPref(WEIGHT_FEEDBACK_SUBMISSION_DATE, 0)

    /**
     * Kept under a separate key from the submitted flag, and false until set.
     */
    val dashboardFeedbackIgnored: Boolean
        get() = feedbackPrefs.getBooleanPref(DASHBOARD_FEEDBACK_IGNORED, false)

    val dashboardFeedbackSubmitted: Boolean
        get() = feedbackPrefs.getBooleanPref(DASHBOARD_FEEDBACK_SUBMITTED, false)

    fun clear() {
        feedbackPrefs.clear()
    }

    /**
     * The default stamps the current wall-clock time. Passing an explicit value, such as 0,
     * overwrites it with that number instead.
     */
    fun setActivityFeedbackSubmissionDate(date: Long = System.currentTimeMillis()) {
        feedbackPrefs.setLongPref(ACTIVITY_FEEDBACK_SUBMISSION_DATE, date).applyChanges()
    }

    /**
     * Has no default argument, so callers must state whether the dashboard prompt was ignored.
     */
    fun setDashboardFeedbackIgnored(ignored: Boolean) {
        feedbackPrefs.setBooleanPref(DASHBOARD_FEEDBACK_IGNORED, ignored).applyChanges()
    }

    /**
     * Defaults to true, which is what FeedbackRepository.dismiss relies on for the
     * "dashboard_revamp" key.
     */
    fun setDashboardFeedbackSubmitted(submitted: Boolean = true) {
        feedbackPrefs.setBooleanPref(DASHBOARD_FEEDBACK_SUBMITTED, submitted).applyChanges()
    }

    fun setFoodFeedbackSubmissionDate(date: Long = System.currentTimeMillis()) {
        feedbackPrefs.setLongPref(FOOD_FEEDBACK_SUBMISSION_DATE, date).applyChanges()
    }

    fun setMedicineFeedbackSubmissionDate(date: Long = System.currentTimeMillis()) {
        feedbackPrefs.setLongPref(MEDICINE_FEEDBACK_SUBMISSION_DATE, date).applyChanges()
    }

    fun setSleepFeedbackSubmissionDate(date: Long = System.currentTimeMillis()) {
        feedbackPrefs.setLongPref(SLEEP_FEEDBACK_SUBMISSION_DATE, date).applyChanges()
    }

    fun setStepsFeedbackSubmissionDate(date: Long = System.currentTimeMillis()) {
        feedbackPrefs.setLongPref(STEPS_FEEDBACK_SUBMISSION_DATE, date).applyChanges()
    }

    fun setWaterFeedbackSubmissionDate(date: Long = System.currentTimeMillis()) {
        feedbackPrefs.setLongPref(WATER_FEEDBACK_SUBMISSION_DATE, date).applyChanges()
    }

    fun setWeightFeedbackSubmissionDate(date: Long = System.currentTimeMillis()) {
        feedbackPrefs.setLongPref(WEIGHT_FEEDBACK_SUBMISSION_DATE, date).applyChanges()
    }

    companion object {
        /**
         * Renaming this file name would leave previously saved values in the old file, unread.
         */
        private const val TRACKER_PREF_FILE = "tracker_pref"

        /**
         * These key strings are persisted on the device, so changing one makes its getter fall
         * back to 0 or false for data already stored.
         */
        private const val WATER_FEEDBACK_SUBMISSION_DATE = "water_feedback_submission_date"
        private const val WEIGHT_FEEDBACK_SUBMISSION_DATE = "weight_feedback_submission_date"
        private const val STEPS_FEEDBACK_SUBMISSION_DATE = "steps_feedback_submission_date"
        private const val SLEEP_FEEDBACK_SUBMISSION_DATE = "sleep_feedback_submission_date"
        private const val FOOD_FEEDBACK_SUBMISSION_DATE = "food_feedback_submission_date"
        private const val ACTIVITY_FEEDBACK_SUBMISSION_DATE = "activity_feedback_submission_date"
        private const val MEDICINE_FEEDBACK_SUBMISSION_DATE = "medicine_feedback_submission_date"
        private const val DASHBOARD_FEEDBACK_IGNORED = "dashboard_feedback_ignored"
        private const val DASHBOARD_FEEDBACK_SUBMITTED = "dashboard_feedback_submitted"

        // Resolved from the root scope of the global dependency container
        @JvmStatic
        val instance: TrackerFeedbackPreference
            get() = GlobalContext.get().get()
    }
}
