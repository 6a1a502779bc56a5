/*
 * Stores weekly report data in a private SharedPreferences file named "WeeklyReportPreference",
 * turning reports, overviews and theme data into JSON with the inherited gson and parsing them
 * back on read. Reports are keyed by activity type and date, overviews and feedback types by a
 * prefixed date, and theme data by the bare date string. Every write goes through the inherited
 * editor and apply, so it returns before the change is saved to disk.
 */
package app.weeklyreport

import android.content.Context
import app.model.OverviewResponse
import app.model.ReportResponse
import app.model.ThemeData
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ObvivioUtils

class WeekReportCache : BaseSharedPreference(ObvivioApp.getInstance().getSharedPreferences("WeeklyReportPreference", Context.MODE_PRIVATE)) {

    /**
     * For example, reportKey("walk", "w1") gives "report::walk:w1". The prefix keeps it apart from
     * overview and feedback keys for the same date.
     */
    private fun reportKey(activityType: String, dateString: String): String {
        return "report::$activityType:$dateString"
    }

    private fun feedbackKey(dateString: String): String {
        return "feedback::$dateString"
    }

    private fun overviewKey(dateString: String): String {
        return "overview::$dateString"
    }

    fun clearReport(activityType: String, dateString: String) {
        // Putting null for a string key removes that entry, so getReport then returns null.
        editor.putString(reportKey(activityType, dateString), null).apply()
    }

    fun clearOverview(dateString: String) {
        editor.putString(overviewKey(dateString), null).apply()
    }

    /**
     * Returns null when the key is missing or holds a blank string; otherwise gson parses the
     * stored JSON.
     */
    fun getReport(activityType: String, dateString: String): ReportResponse? {
        prefs.getString(reportKey(activityType, dateString), null)?.let {
            if (it.isNotBlank()) {
                return gson.fromJson(it, ReportResponse::class.java)
            }
        }
        return null
    }

    fun getFeedbackType(dateString: String): Int {
        // Returns 0 when no feedback type was saved for this date.
        return prefs.getInt(feedbackKey(dateString), 0)
    }

    fun getOverview(dateString: String): OverviewResponse? {
        prefs.getString(overviewKey(dateString), null)?.let {
            if (it.isNotBlank()) {
                return gson.fromJson(it, OverviewResponse::class.java)
            }
        }
        return null
    }

    // Theme data is stored under the plain date string as key
    fun getThemeData(dateString: String): ThemeData? {
        val json = prefs.getString(dateString, "")
        if (ObvivioUtils.isEmpty(json)) {
            return null
        }
        // The key has no prefix, so it must match exactly the date string passed to saveThemeData.
        return gson.fromJson(json, ThemeData::class.java)
    }

    val isWeeklyReportEnabled: Boolean
        get() = prefs.getBoolean(KEY_WEEKLY_REPORT_ENABLED, true)

    fun saveReport(activityType: String, dateString: String, activityReport: ReportResponse) {
        editor.putString(reportKey(activityType, dateString), gson.toJson(activityReport)).apply()
    }

    fun saveFeedbackType(dateString: String, feedbackType: Int) {
        editor.putInt(feedbackKey(dateString), feedbackType).apply()
    }

    fun setWeeklyReportEnabled(isWeeklyReportEnabled: Boolean) {
        editor.putBoolean(KEY_WEEKLY_REPORT_ENABLED, isWeeklyReportEnabled).apply()
    }

    fun saveOverview(dateString: String, overviewReport: OverviewResponse) {
        editor.putString(overviewKey(dateString), gson.toJson(overviewReport)).apply()
    }

    fun saveThemeData(dateString: String, themeData: ThemeData) {
        // Writes under the bare date, with no prefix, unlike the other save methods.
        editor.putString(dateString, gson.toJson(themeData)).apply()
    }

    companion object {
        private const val KEY_WEEKLY_REPORT_ENABLED = "weekly_report_enabled"
    }
}
