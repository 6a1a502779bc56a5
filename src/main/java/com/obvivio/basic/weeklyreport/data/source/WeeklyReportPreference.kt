/*
 * Stores weekly report data as JSON strings and small flags in a private SharedPreferences file.
 * Reads go through the inherited prefs, writes through editor, and gson handles conversion.
 * Activity reports, overview reports and feedback types live under prefixed keys built by
 * reportKey, overviewKey and feedbackKey, while day reports use the bare date string as their key.
 * Every write ends with apply(), so memory is updated at once and disk later. Deleting writes null
 * under the key.
 */
package com.obvivio.basic.weeklyreport.data.source

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weeklyreport.data.model.ActivityReport
import com.obvivio.basic.weeklyreport.data.model.DayReport
import com.obvivio.basic.weeklyreport.data.model.OverviewReport

@StabilityInferred(parameters = 1)
class WeeklyReportPreference : BaseSharedPreference(
    ObvivioApp.X().getSharedPreferences(
        "WeeklyReportPreference", Context.MODE_PRIVATE
    )
) {

    fun deleteActivityReport(activityType: String, dateString: String) {
        // Putting a null string removes the key, so a later getActivityReport for the same pair
        // returns null.
        editor.putString(reportKey(activityType, dateString), null).apply()
    }

    fun deleteOverviewReport(dateString: String) {
        editor.putString(overviewKey(dateString), null).apply()
    }

    fun getActivityReport(activityType: String, dateString: String): ActivityReport? {
        // A missing key and a blank stored string both return null before Gson is called.
        val reportStr = prefs.getString(reportKey(activityType, dateString), null)
        if (reportStr.isNullOrBlank()) {
            return null
        }
        return gson.fromJson(reportStr, ActivityReport::class.java)
    }

    /**
     * Returns 0 when no feedback was saved for the date.
     */
    fun getFeedbackType(dateString: String): Int {
        return prefs.getInt(feedbackKey(dateString), 0)
    }

    /**
     * Example: activityType "steps" and date "d" give the key "report::steps:d".
     */
    fun reportKey(activityType: String, dateString: String) = "report::$activityType:$dateString"

    fun feedbackKey(dateString: String) = "feedback::$dateString"

    fun overviewKey(dateString: String) = "overview::$dateString"

    fun getOverviewReport(dateString: String): OverviewReport? {
        val reportStr = prefs.getString(overviewKey(dateString), null)
        if (reportStr.isNullOrBlank()) {
            return null
        }
        return gson.fromJson(reportStr, OverviewReport::class.java)
    }

    fun getDayReport(dateString: String): DayReport? {
        // Unlike the other readers, this one uses the date string itself as the key, with no
        // prefix.
        val dataString = this.prefs.getString(dateString, "")
        if (ObvivioUtils.isEmpty(dataString)) {
            return null
        }
        return gson.fromJson(dataString, DayReport::class.java)
    }

    /**
     * Defaults to true when the flag was never set.
     */
    fun isWeeklyReportEnabled(): Boolean {
        return this.prefs.getBoolean("weekly_report_enabled", true)
    }

    fun saveActivityReport(
        activityType: String,
        dateString: String,
        activityReport: ActivityReport,
    ) {
        editor.putString(reportKey(activityType, dateString), gson.toJson(activityReport)).apply()
    }

    fun saveFeedbackType(dateString: String, feedbackType: Int) {
        editor.putInt(feedbackKey(dateString), feedbackType).apply()
    }

    fun setWeeklyReportEnabled(isWeeklyReportEnabled: Boolean) {
        this.editor.putBoolean("weekly_report_enabled", isWeeklyReportEnabled).apply()
    }

    fun saveOverviewReport(dateString: String, overviewReport: OverviewReport) {
        editor.putString(overviewKey(dateString), gson.toJson(overviewReport)).apply()
    }

    fun saveDayReport(dateString: String, themeData: DayReport) {
        this.editor.putString(dateString, gson.toJson(themeData)).apply()
    }
}
