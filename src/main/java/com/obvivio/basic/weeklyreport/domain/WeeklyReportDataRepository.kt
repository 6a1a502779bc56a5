/*
 * Reads cached weekly-report data through a lazily created WeeklyReportPreference and refreshes it
 * from WeeklyReportApi. The fetch methods return nothing: they save usable responses into the
 * preference and publish ReportSyncEvent, ActivityReportEvent or ReportFetchEvent for listeners.
 * Failures carry an error type: 1 for reports not yet available or still in progress, 2 when an
 * app update is needed, and 3 for anything else. The getters read only the cache, so they show
 * whatever the last successful fetch saved.
 */
package com.obvivio.basic.weeklyreport.domain

import com.obvivio.base.persistence.BucketPreferences
import com.obvivio.base.rest.ApiError
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.CalendarUtils
import io.reactivex.Single
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import rxutils.RxSchedulers
import reportevents.ActivityReportEvent
import reportevents.ReportFetchEvent
import reportevents.ReportSyncEvent
import reportmodels.ActivityReportResponse
import reportmodels.WeeklyReportResponse
import reportmodels.WeeklySummaryResponse
import reportrepository.WeeklyReportRepository
import reportdata.WeeklyReportApi
import com.obvivio.basic.weeklyreport.data.source.WeeklyReportPreference

class WeeklyReportDataRepository : WeeklyReportRepository {
    private val weeklyReportPreference by lazy {
        WeeklyReportPreference()
    }

    /**
     * Reads the cache only; no network call is made.
     */
    override fun getWeeklyReport(weekStartDate: String): WeeklyReportResponse? {
        return weeklyReportPreference.getWeeklyReport(weekStartDate)
    }

    /**
     * Always targets the latest week start, whatever week the caller is showing.
     */
    fun refreshWeeklyReport(force: Boolean) {
        val weekStartDate = CalendarUtils.getLatestWeekStartString()

        // Returns early when SyncTimeUtils rejects the stored sync time and force is false; force
        // = true always fetches.
        if ((
            !SyncTimeUtils.checkCanSyncForToday(
                BucketPreferences.getInstance().getWeeklyReportSyncTime()
            ) && !force
            )
        ) {
            return
        }

        fetchWeeklyReport(weekStartDate)
            .d(RxSchedulers.ioScheduler())
            .a(object : ApiObserver<retrofit2.Response<WeeklyReportResponse>>() {
                override fun onSuccess(response: retrofit2.Response<WeeklyReportResponse>) {
                    super.onSuccess(response)
                    // A failed response is dropped silently: no event is published and the sync
                    // time is not updated.
                    if (!response.isSuccessful) return

                    // The sync time is updated before the null-body check, so a successful
                    // response with an empty body still counts as a sync, but nothing is saved and
                    // no event is published.
                    BucketPreferences.getInstance().updateWeeklyReportSyncTime()

                    val apiResult = response.body() ?: return

                    weeklyReportPreference
                        .saveWeeklyReport(weekStartDate, apiResult)

                    // Published only after the save, so listeners that read the cache find the new
                    // report.
                    ReportSyncEvent().publish()
                }
            })
    }

    /**
     * Clears the week entry first and then each activity's report; an empty array clears only the
     * week.
     */
    fun resetWeekActivities(weekStartDate: String, activityTypes: Array<String>) {
        weeklyReportPreference.clearWeek(weekStartDate)
        for (activityType in activityTypes) {
            weeklyReportPreference.clearActivityReport(activityType, weekStartDate)
        }
    }

    /**
     * Every outcome publishes exactly one ActivityReportEvent, on success, HTTP failure or thrown
     * error.
     */
    fun fetchActivityReport(activityType: String, weekStartDate: String) {
        val appContext = ObvivioApp.getInstance()
        WeeklyReportApi.getActivityReport(activityType, weekStartDate)
            .d(RxSchedulers.networkScheduler())
            .a(object : ApiObserver<retrofit2.Response<ActivityReportResponse>>() {
                override fun onSuccess(response: retrofit2.Response<ActivityReportResponse>) {
                    super.onSuccess(response)
                    // The HTTP error code decides the type; for example, "appUpdateRequired" maps
                    // to 2.
                    if (!response.isSuccessful) {
                        val restError = ResponseErrorUtils.getRestError(response)
                        val errorType = mapRestError(restError)
                        val errorMsg = ResponseErrorUtils.getErrorMessage(appContext, restError)
                        ActivityReportEvent(false, activityType, errorMsg, errorType).publish()
                        return
                    }
                    val activityReport = response.body()
                    // These defaults give a success event with an empty message and type -1 unless
                    // a branch below changes them.
                    var errorMessage = ""
                    var errorType = -1
                    var success = true

                    if (activityReport != null) {
                        when (activityReport.status) {
                            "inProgress" -> {
                                errorMessage = appContext.getString(R.string.generic_error)
                                errorType = 1
                                success = false
                            }

                            "error" -> {
                                errorMessage = appContext.getString(R.string.generic_error)
                                errorType = 3
                                success = false
                            }

                            "ready" ->
                                weeklyReportPreference
                                    .saveActivityReport(
                                        activityType,
                                        weekStartDate,
                                        activityReport
                                    )

                            else -> if (activityReport.data != null) {
                                // An unrecognised status is still saved and reported as success
                                // when data is present; without data it becomes a type 3 error.
                                weeklyReportPreference
                                    .saveActivityReport(
                                        activityType,
                                        weekStartDate,
                                        activityReport
                                    )
                            } else {
                                errorMessage = appContext.getString(R.string.generic_error)
                                errorType = 3
                                success = false
                            }
                        }
                    } else {
                        // A successful response with no body is treated as a type 3 error.
                        errorMessage = appContext.getString(R.string.generic_error)
                        errorType = 3
                        success = false
                    }
                    ActivityReportEvent(success, activityType, errorMessage, errorType).publish()
                }

                // Thrown errors, such as network failures, are always type 3 and carry the
                // throwable's message.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ActivityReportEvent(
                        false,
                        activityType,
                        ResponseErrorUtils.getThrowableMessage(e),
                        3
                    ).publish()
                }
            })
    }

    /**
     * Follows the same pattern as fetchActivityReport but publishes ReportFetchEvent, and saves
     * the summary only when the status is "ready", even if data is present.
     */
    fun fetchWeeklyReportSummary(weekStartDate: String) {
        val appContext = ObvivioApp.getInstance()
        WeeklyReportApi.getWeeklySummary(weekStartDate)
            .d(RxSchedulers.networkScheduler())
            .a(object : ApiObserver<retrofit2.Response<WeeklySummaryResponse>>() {
                override fun onSuccess(response: retrofit2.Response<WeeklySummaryResponse>) {
                    super.onSuccess(response)
                    // Uses the same error mapping as the activity-report fetch, so both events
                    // carry matching type codes.
                    if (!response.isSuccessful) {
                        val restError = ResponseErrorUtils.getRestError(response)
                        val errorType = mapRestError(restError)
                        val errorMsg = ResponseErrorUtils.getErrorMessage(appContext, restError)
                        ReportFetchEvent(false, errorMsg, errorType).publish()
                        return
                    }

                    val weeklyReportSummary = response.body()
                    if (weeklyReportSummary != null) {
                        // Unknown statuses are reported as type 3 errors, so listeners always get a
                        // reply for that response.
                        when (weeklyReportSummary.status) {
                            "ready" -> {
                                weeklyReportPreference
                                    .saveWeeklySummary(weekStartDate, weeklyReportSummary)
                                ReportFetchEvent(true).publish()
                            }
                            "error" -> {
                                val errorMessage = appContext.getString(R.string.generic_error)
                                ReportFetchEvent(false, errorMessage, 3).publish()
                            }
                            "inProgress" -> {
                                val errorMessage = appContext.getString(R.string.generic_error)
                                ReportFetchEvent(false, errorMessage, 1).publish()
                            }
                            else -> {
                                val errorMessage = appContext.getString(R.string.generic_error)
                                ReportFetchEvent(false, errorMessage, 3).publish()
                            }
                        }
                    } else {
                        val errorMessage = appContext.getString(R.string.generic_error)
                        ReportFetchEvent(false, errorMessage, 3).publish()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Every throwable reaching this observer becomes a type 3 failure event.
                    ReportFetchEvent(false, ResponseErrorUtils.getThrowableMessage(e), 3).publish()
                }
            })
    }

    fun getActivityReport(activityType: String, weekStartDate: String): ActivityReportResponse? {
        return weeklyReportPreference.getActivityReport(activityType, weekStartDate)
    }

    /**
     * The version comes from whatever WeeklyReportPreference stored for that week.
     */
    fun getReportVersion(weekStartDate: String): Int {
        return weeklyReportPreference.getReportVersion(weekStartDate)
    }

    /**
     * Despite its name, this returns the cached summary saved by fetchWeeklyReportSummary, not the
     * report saved by refreshWeeklyReport.
     */
    fun getStoredWeeklyReport(weekStartDate: String): WeeklySummaryResponse? {
        return weeklyReportPreference.getWeeklySummary(weekStartDate)
    }

    fun isWeeklyReportEnabled(): Boolean {
        return weeklyReportPreference.isWeeklyReportEnabled()
    }

    fun saveFeedback(weekStartDate: String, feedback: Int) {
        weeklyReportPreference.saveFeedback(weekStartDate, feedback)
    }

    fun setWeeklyReportEnabled(weeklyReportEnabled: Boolean) {
        weeklyReportPreference.setWeeklyReportEnabled(weeklyReportEnabled)
    }

    // 1: report not available, 2: app update required, 3: any other error
    private fun mapRestError(commonRestError: ApiError?): Int {
        // A null error, or an errorCode matching none of the exact strings below, falls through to
        // 3.
        return when (commonRestError?.errorCode) {
            "reportNotAvailable" -> 1
            "appUpdateRequired", "apiNotSupportedForApp" -> 2
            else -> 3
        }
    }

    /**
     * A plain network call with no caching or sync check; refreshWeeklyReport adds both.
     */
    private fun fetchWeeklyReport(weekStartDate: String): Single<retrofit2.Response<WeeklyReportResponse>> {
        return WeeklyReportApi.getWeeklyReport(weekStartDate)
    }
}
