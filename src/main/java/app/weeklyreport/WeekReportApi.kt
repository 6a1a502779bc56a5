/*
 * Exposes three weekly report requests as RxJava Singles by passing each argument unchanged to a
 * Retrofit client of WeeklyReportApi. Because each Single carries the raw Response, callers must
 * check the HTTP status themselves.
 */
package app.weeklyreport

import app.model.OverviewResponse
import app.model.ReportResponse
import app.model.ThemeData
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import retrofit2.Response

object WeekReportApi {
    /**
     * Created once, on first access of the object, from the authorized adapter and shared by all
     * three calls.
     */
    private val api: WeeklyReportApi = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(
        WeeklyReportApi::class.java
    )

    fun getWeeklyReportData(activityType: String, weekStartDate: String): Single<Response<ReportResponse>> {
        return api.getWeeklyReportData(activityType, weekStartDate)
    }

    fun getWeeklyOverview(weekStartDate: String): Single<Response<OverviewResponse>> {
        return api.getWeeklyOverview(weekStartDate)
    }

    fun getWeekThemeData(weekStartDate: String): Single<Response<ThemeData>> {
        return api.getWeekThemeData(weekStartDate)
    }
}
