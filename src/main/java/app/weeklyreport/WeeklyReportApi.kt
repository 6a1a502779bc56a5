/*
 * Declares three GET endpoints for Retrofit, each sending the week start date as the
 * week_start_date query parameter. Each result is a Single of Response, so an HTTP error status
 * comes back as a value rather than as an error in the stream.
 */
package app.weeklyreport

import app.model.OverviewResponse
import app.model.ReportResponse
import app.model.ThemeData
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface WeeklyReportApi {
    /**
     * Only this endpoint also sends activity_type. This lets the server return a report for one
     * activity.
     */
    @GET("reports/weekly-report/data/")
    fun getWeeklyReportData(
        @Query("activity_type") activityType: String,
        @Query("week_start_date") weekStartDate: String
    ): Single<Response<ReportResponse>>

    @GET("reports/weekly-report/overview/")
    fun getWeeklyOverview(
        @Query("week_start_date") weekStartDate: String
    ): Single<Response<OverviewResponse>>

    /**
     * This path lies outside the weekly-report segment used by the other two endpoints.
     */
    @GET("reports/week-theme-data/")
    fun getWeekThemeData(
        @Query("week_start_date") weekStartDate: String
    ): Single<Response<ThemeData>>
}
