/*
 * Holds weekly report data for the app. Reads and writes go through a WeekReportCache that is
 * created on first use. The fetch methods call WeekReportApi through Rx Singles and return
 * nothing. They report outcomes by posting event objects: EmptyState, ActivityResultState or
 * ResultWithError. A successful "ready" response is saved to the cache before its event is posted,
 * so listeners can read it back through the getters. Failed HTTP responses take their code from
 * toErrorCode, so fetchActivity and syncWeekStatus can post code 2, as well as -1, 1 and 3.
 */
package app.store

import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.weeklyreport.WeekReportApi
import app.weeklyreport.WeekReportCache
import app.events.ActivityResultState
import app.events.EmptyState
import app.events.ResultWithError
import app.model.ThemeData as LatestWeekReport
import app.model.OverviewResponse
import app.model.ReportResponse
import workout.week.WeekReportDataSource
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.rest.ErrorResponse
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.CalendarUtils
import io.reactivex.Single
import retrofit2.Response

class WeekReportRepository : WeekReportDataSource {

    /**
     * The cache is not built with the repository but on the first access through dataSource.
     */
    private val lazyApi: Lazy<WeekReportCache> = lazy { WeekReportCache() }

    private val dataSource: WeekReportCache
        get() {
            return lazyApi.value
        }

    /**
     * Looks up cached theme data by the storage-format week start string; a week that was never
     * saved gives whatever the cache returns for a missing key.
     */
    override fun getWeekReport(weekStartDate: String): LatestWeekReport? {
        return dataSource.getThemeData(weekStartDate)
    }

    /**
     * Refreshes theme data for the latest week only. It fetches at most once per day as
     * SyncTimeUtils decides, unless forceRefresh is set. weekStart is captured before the call, so
     * the response is saved under the same key it was requested for.
     */
    fun refreshWeekReport(forceRefresh: Boolean) {
        val weekStart = CalendarUtils.getLatestWeekStartString()
        if (SyncTimeUtils.checkCanSyncForToday(LastSyncPreference.getInstance().weeklyReportLastSyncTs) || forceRefresh) {
            fetchWeekReport(weekStart)
                .subscribeOn(Schedulers.io())
                .subscribe(object : ErrorAwareObserver<Response<LatestWeekReport>>() {
                    override fun onSuccess(response: Response<LatestWeekReport>) {
                        super.onSuccess(response)
                        // The sync is marked done for any successful HTTP response, even one with
                        // no body. In that case nothing is saved or posted, but the daily check
                        // still counts it.
                        if (response.isSuccessful) {
                            LastSyncPreference.getInstance().markWeeklyReportSynced()
                            val data = response.body()
                            if (data != null) {
                                dataSource.saveThemeData(weekStart, data)
                                // Posted only after the save, so listeners reloading the list find
                                // the new data. Errors get no handling beyond what
                                // ErrorAwareObserver does itself.
                                EmptyState().post()
                            }

                        }
                    }
                })
        }
    }

    /**
     * Clears the week overview first and then the report for each listed activity type; an empty
     * array clears only the overview.
     */
    fun clearWeekActivities(weekStartDate: String, activityTypes: Array<String>) {
        dataSource.clearOverview(weekStartDate)
        activityTypes.forEach { dataSource.clearReport(it, weekStartDate) }
    }

    // Result codes: -1 success, 1 try again, 3 error dialog
    fun fetchActivity(activityType: String, weekStartDate: String) {
        val app = ObvivioApp.getInstance()

        WeekReportApi
            .getWeeklyReportData(activityType, weekStartDate)
            .subscribeOn(Schedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Response<ReportResponse>>() {
                // Exceptions such as a network failure always map to code 3, with a message from
                // ErrorMessageUtils.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ActivityResultState(
                        false,
                        activityType,
                        ErrorMessageUtils.getErrorMessage(e),
                        3
                    ).post()
                }

                override fun onSuccess(response: Response<ReportResponse>) {
                    super.onSuccess(response)

                    // A non-2xx response takes its code from the parsed error body. For example,
                    // errorCode "appUpdateRequired" gives 2, and a body that yields null gives 3.
                    if (!response.isSuccessful) {
                        val errorResponse = ErrorMessageUtils.parseErrorBody(response)
                        val errorCode = errorResponse.toErrorCode()
                        val errorMessage =
                            ErrorMessageUtils.getErrorMessageForResponse(response, errorResponse)
                        ActivityResultState(false, activityType, errorMessage, errorCode).post()
                        return
                    }

                    val report: ReportResponse? = response.body()
                    // The defaults describe a failure with code 3 and an empty title; only the
                    // branches below change them.
                    var isSuccess = false
                    var dialogTitle = ""
                    var errorCode = 3

                    if (report != null) {
                        // "error" keeps code 3. For example, an unlisted status with non-null
                        // reportData is saved and posts -1, while one with null reportData posts
                        // 3.
                        when (report.status) {
                            "ready" -> {
                                dataSource.saveReport(activityType, weekStartDate, report)
                                errorCode = -1
                                isSuccess = true
                            }
                            "error" -> {
                                dialogTitle = app.getString(R.string.xB)
                            }
                            "inProgress" -> {
                                dialogTitle = app.getString(R.string.xB)
                                errorCode = 1
                            }
                            else -> {
                                if (report.reportData != null) {
                                    dataSource.saveReport(activityType, weekStartDate, report)
                                    errorCode = -1
                                    isSuccess = true
                                } else {
                                    dialogTitle = app.getString(R.string.xB)
                                }
                            }
                        }
                    } else {
                        dialogTitle = app.getString(R.string.xB)
                    }
                    // Exactly one ActivityResultState is posted per successful HTTP response,
                    // whatever the body held.
                    ActivityResultState(isSuccess, activityType, dialogTitle, errorCode).post()
                }
            })
    }

    /**
     * Works like fetchActivity for the week overview but posts ResultWithError. A status other
     * than "ready", "error" or "inProgress" saves nothing and posts no event.
     */
    fun syncWeekStatus(weekStartDate: String) {
        val app = ObvivioApp.getInstance()
        WeekReportApi
            .getWeeklyOverview(weekStartDate)
            .subscribeOn(Schedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Response<OverviewResponse>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ResultWithError(
                        false,
                        ErrorMessageUtils.getErrorMessage(e),
                        3
                    ).post()
                }

                override fun onSuccess(response: Response<OverviewResponse>) {
                    super.onSuccess(response)

                    if (!response.isSuccessful) {
                        val errorResponse = ErrorMessageUtils.parseErrorBody(response)
                        val errorCode = errorResponse.toErrorCode()
                        val errorMessage =
                            ErrorMessageUtils.getErrorMessageForResponse(response, errorResponse)
                        ResultWithError(false, errorMessage, errorCode).post()
                        return
                    }

                    val report: OverviewResponse? = response.body()

                    if (report != null) {
                        when (report.status) {
                            "ready" -> {
                                dataSource.saveOverview(weekStartDate, report)
                                ResultWithError(true).post()
                            }
                            "error" -> {
                                ResultWithError(
                                    false,
                                    app.getString(R.string.xB),
                                    3
                                ).post()
                            }
                            "inProgress" -> {
                                ResultWithError(
                                    false,
                                    app.getString(R.string.xB),
                                    1
                                ).post()
                            }
                        }
                    } else {
                        ResultWithError(false, app.getString(R.string.xB), 3).post()
                    }
                }
            })
    }

    /**
     * Returns the report saved by fetchActivity under the same activity type and week key.
     */
    fun getActivity(activityType: String, weekStartDate: String): ReportResponse? {
        return dataSource.getReport(activityType, weekStartDate)
    }

    /**
     * Returns the value stored by saveFeedback for this week.
     */
    fun getWeekProgress(weekStartDate: String): Int {
        return dataSource.getFeedbackType(weekStartDate)
    }

    fun getWeekDetail(weekStartDate: String): OverviewResponse? {
        return dataSource.getOverview(weekStartDate)
    }

    /**
     * Reads the flag written by setWeeklyReportEnabled.
     */
    val isReportAvailable: Boolean
        get() = dataSource.isWeeklyReportEnabled

    fun saveFeedback(weekStartDate: String, feedbackType: Int) {
        return dataSource.saveFeedbackType(weekStartDate, feedbackType)
    }

    fun setWeeklyReportEnabled(isWeeklyReportEnabled: Boolean) {
        return dataSource.setWeeklyReportEnabled(isWeeklyReportEnabled)
    }

    /**
     * Fetches the theme data that refreshWeekReport saves.
     */
    private fun fetchWeekReport(weekStartDate: String): Single<Response<LatestWeekReport>> {
        return WeekReportApi.getWeekThemeData(weekStartDate)
    }

    // 1: report not available, 2: app update required, 3: error dialog
    private fun ErrorResponse?.toErrorCode(): Int {
        return when (this?.errorCode) {
            "reportNotAvailable" -> 1
            "apiNotSupportedForApp" -> 2
            "appUpdateRequired" -> 2
            "invalidWeekStartDate", "weekStartDateNotProvided" -> 3
            else -> 3
        }
    }
}
