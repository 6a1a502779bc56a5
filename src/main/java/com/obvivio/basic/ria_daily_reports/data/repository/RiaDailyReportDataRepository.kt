/*
 * Gathers daily report sources behind one class: cached config and reminder options from
 * RiaDailyReportsPref, daily insights from the assistant API, profile and join data from
 * ProfileExtrasPref, and the FA flag. Config and reminder reads and writes delegate straight to
 * the preference wrapper. fetchDailyReport returns an Rx Single of the raw Retrofit response for
 * the caller to subscribe to.
 */
package com.obvivio.basic.ria_daily_reports.data.repository

import com.obvivio.basic.ObvivioApp
import app.assistant.api.RiaApi as AssistApi
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.rest.models.ConfigSettingsData
import insights.InsightsResponse as DailyReportResponse
import com.obvivio.basic.ria_daily_reports.data.model.DailyReportsData
import com.obvivio.basic.ria_daily_reports.data.model.ReminderOptions2
import com.obvivio.basic.ria_daily_reports.data.persistance.RiaDailyReportsPref
import com.obvivio.basic.sync.SyncManager
import com.obvivio.fa.FaPreference
import io.reactivex.Single
import retrofit2.Response

class RiaDailyReportDataRepository {

    val profileExtrasPref = ProfileExtrasPref.getInstance()
    /**
     * Read once when the repository is built; hasPremiumAccess checks this same object rather than
     * calling getProfile again.
     */
    val profile = ObvivioApp.getInstance().getProfile()
    val riaDailyReportsPref = RiaDailyReportsPref()

    fun fetchConfigSettings(isForced: Boolean) {
        // Passes the forced flag, the section key, the cached config with its save stamp from the
        // pref, and the literal 5.
        SettingsApi.checkAndFetchConfigSettingData(
            isForced,
            "ria_daily_reports",
            riaDailyReportsPref.getConfigData(),
            riaDailyReportsPref.getConfigDataUpdateDate(),
            5
        )
    }

    fun fetchDailyReport(date: String): Single<Response<DailyReportResponse?>> = AssistApi.getDailyInsights(date)
    fun getConfigData(): DailyReportsData? = riaDailyReportsPref.getConfigData()
    fun getReminderOptions(): ReminderOptions2? = riaDailyReportsPref.getReminderOptions()
    /**
     * Returns days since joined from ProfileExtrasPref, not the millisecond stamp that
     * RiaDailyReportsPref stores.
     */
    fun getConfigDataUpdateDate(): Long = profileExtrasPref.getDaysSinceJoined()
    /**
     * Returns 0 when no join date is stored.
     */
    fun getStoredDateMillis(): Long = ProfileExtrasPref.getInstance().getDateJoinedDate()?.time ?: 0
    fun hasPremiumAccess(): Boolean = profile.isPremiumUser
    fun isFaEnabled(): Boolean = FaPreference.instance.isFaEnabled()

    fun saveConfigSettings(configSettingsData: ConfigSettingsData?) {
        riaDailyReportsPref.saveConfigData(configSettingsData)
    }

    fun saveReminderOptions(reminderOptions: ReminderOptions2) {
        riaDailyReportsPref.saveReminderOptions(reminderOptions)
    }

    /**
     * Sets the shared SyncManager flag to false.
     */
    fun resetSyncFlag() {
        SyncManager.getInstance().setSyncFlag(false)
    }
}
