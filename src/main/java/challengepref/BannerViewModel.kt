package challengepref

import android.content.Context
import com.google.gson.Gson
import com.obvivio.base.BaseSharedPreference
import goals.feedback.FailureOptions

/**
 * What the challenge banner keeps on the device: the failure survey's options as last fetched, and
 * per challenge whether a survey answer is pending and on which days one was given.
 */
class BannerViewModel(context: Context) :
    BaseSharedPreference(context.applicationContext, PREFS_NAME) {

    /** The stored failure survey options; null when none were stored or they can't be read. */
    fun getFailureOptions(): FailureOptions? {
        val json = prefs.getString(KEY_FAILURE_OPTIONS, null) ?: return null
        return try {
            Gson().fromJson(json, FailureOptions::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Keeps the failure survey's options as fetched, so the banner offers them (getFailureOptions)
     * until newer ones arrive.
     */
    fun showFailureOptions(options: FailureOptions) {
        prefs.edit().putString(KEY_FAILURE_OPTIONS, Gson().toJson(options)).apply()
    }

    fun hasPendingSurvey(challengeId: Int): Boolean =
        prefs.getBoolean(KEY_PENDING_SURVEY + challengeId, false)

    fun setPendingSurvey(challengeId: Int, pending: Boolean) {
        prefs.edit().putBoolean(KEY_PENDING_SURVEY + challengeId, pending).apply()
    }

    /** The day the survey of [challengeId] was last answered; empty when never. */
    fun getSurveyDate(challengeId: Int): String =
        prefs.getString(KEY_SURVEY_DATE + challengeId, null).orEmpty()

    fun saveSurveyDate(challengeId: Int, date: String) {
        prefs.edit().putString(KEY_SURVEY_DATE + challengeId, date).apply()
    }

    private companion object {
        const val PREFS_NAME = "challenge_banner"
        const val KEY_FAILURE_OPTIONS = "failure_options"
        const val KEY_PENDING_SURVEY = "pending_survey_"
        const val KEY_SURVEY_DATE = "survey_date_"
    }
}
