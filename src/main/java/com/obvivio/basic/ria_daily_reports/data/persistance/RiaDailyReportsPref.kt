/*
 * Stores daily report config and reminder options as Gson JSON strings in the "ria_daily_report"
 * shared preferences, plus a millisecond stamp written with each config save. Readers return null
 * when a key is missing or empty, and also when parsing throws, after logging the error. Writers
 * batch their puts on the inherited editor and finish with apply, so the disk write happens
 * asynchronously.
 */
package com.obvivio.basic.ria_daily_reports.data.persistance

import com.obvivio.base.BaseSharedPreference
import com.obvivio.base.singleton.BaseGsonSingleton
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rest.models.ConfigSettingsData
import com.obvivio.basic.ria_daily_reports.data.model.DailyReportsData
import com.obvivio.basic.ria_daily_reports.data.model.ReminderOptions2
import com.obvivio.basic.utils.ObvivioUtils

class RiaDailyReportsPref : BaseSharedPreference(ObvivioApp.getInstance(), "ria_daily_report") {

    companion object {
        private const val PREF_DAILY_REPORT_CONFIG_DATA = "daily_report_config_data"
        private const val PREF_DAILY_REPORT_CONFIG_DATA_UPDATE_DATE = "config_data_update_date_long"
        private const val PREF_DAILY_REPORT_NOTIFICATION_ACTIVE = "daily_report_notification_active"
    }

    /**
     * Returns 0 until saveConfigData has stored a stamp.
     */
    fun getConfigDataUpdateDate(): Long = prefs.getLong(PREF_DAILY_REPORT_CONFIG_DATA_UPDATE_DATE, 0)

    fun getConfigData(): DailyReportsData? {
        val dailyReportsJsonString = prefs.getString(PREF_DAILY_REPORT_CONFIG_DATA, null)

        if (ObvivioUtils.isEmpty(dailyReportsJsonString)) {
            return null
        }

        // Any Throwable from parsing, such as malformed JSON, is logged and turned into null, so
        // callers never see the exception.
        return try {
            BaseGsonSingleton.getGson().fromJson(dailyReportsJsonString, DailyReportsData::class.java)
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
            null
        }
    }

    fun getReminderOptions(): ReminderOptions2? {
        val reminderOptions = prefs.getString(PREF_DAILY_REPORT_NOTIFICATION_ACTIVE, null)

        // The reminder options JSON lives under the key named for notification activity, not a
        // separate options key.
        if (ObvivioUtils.isEmpty(reminderOptions)) {
            return null
        }

        return try {
            BaseGsonSingleton.getGson().fromJson(reminderOptions, ReminderOptions2::class.java)
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
            null
        }
    }

    fun saveConfigData(configSettingsData: ConfigSettingsData?) {
        // A null config object or a null riaDailyReports field falls back to an empty string
        // before serialization.
        val jsonString = configSettingsData?.riaDailyReports ?: ""

        editor
            .putString(PREF_DAILY_REPORT_CONFIG_DATA, BaseGsonSingleton.getGson().toJson(jsonString))
            .putLong(PREF_DAILY_REPORT_CONFIG_DATA_UPDATE_DATE, BaseCalendarUtils.getCalendar().timeInMillis)
            .apply()
    }

    fun saveReminderOptions(reminderOptions: ReminderOptions2?) {
        // Gson serializes a null argument as the literal null, which getReminderOptions parses
        // back to null.
        val jsonString = BaseGsonSingleton.getGson().toJson(reminderOptions)

        editor
            .putString(PREF_DAILY_REPORT_NOTIFICATION_ACTIVE, jsonString)
            .apply()
    }
}
