/*
 * Stores daily report settings as Gson JSON strings in one named shared-preferences file, along
 * with the time of the last config save. Each reader returns null for a missing or empty string,
 * and logs and swallows any parse failure, so callers see only a value or null. saveReportConfig
 * writes the JSON and the timestamp in one edit, which configUpdateDate then reads back.
 */
package dailyreport

import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.BaseSharedPreference
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.basic.utils.ObvivioUtils
import insights.NotificationsResponse
import insights.StatusInfo
import json.GsonProvider

class DailyReportPrefs : BaseSharedPreference(ObvivioApp.getInstance(), "ria_daily_report") {

    val reportConfig: NotificationsResponse?
        get() {
            val prefs = getPrefs()
            val jsonString = prefs.getString("daily_report_config_data", null)
            // The empty check runs first, so a key that was cleared or never written gives null
            // without calling Gson.
            return if(ObvivioUtils.isEmpty(jsonString)) null
            else try {
                GsonProvider.get().fromJson(jsonString, NotificationsResponse::class.java)
            } catch (th: Throwable) {
                CrashReporter.logException(th)
                null
            }
        }

    val notificationSetting: StatusInfo?
        get() {
            val prefs = getPrefs()
            val jsonString = prefs.getString("daily_report_notification_active", null)
            return if(ObvivioUtils.isEmpty(jsonString)) null
            else try {
                GsonProvider.get().fromJson(jsonString, StatusInfo::class.java)
            } catch (th: Throwable) {
                CrashReporter.logException(th)
                null
            }
        }

    fun saveReportConfig(configSettingsData: ConfigSettingsData?) {
        getEditor()
            .putString("daily_report_config_data", configSettingsData?.riaDailyReports?.let { GsonProvider.get().toJson(it) })
            .putLong("config_data_update_date_long", DateUtils2.getCalendar().timeInMillis)
            .apply()
    }

    val configUpdateDate: Long
        get() {
            val prefs = getPrefs()
            // 0 means no config save has happened yet.
            return prefs.getLong("config_data_update_date_long", 0L)
        }

    fun saveNotificationSetting(reminderOptions: StatusInfo?) {
        getEditor()
            .putString("daily_report_notification_active", GsonProvider.get().toJson(reminderOptions))
            .apply()
    }
}
