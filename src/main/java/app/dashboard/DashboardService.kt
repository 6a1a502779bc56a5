/*
 * Retrofit definition of the dashboard endpoints, each returning an RxJava Single. Methods wrapped
 * in Response deliver non-2xx replies to the caller as values, while the others emit them as
 * errors. Relative paths resolve against the base URL of whichever adapter creates the service.
 */
package app.dashboard

import app.analytics.persistence.PersistentEventRecord
import app.fab.FabContainer
import app.glucose.data.CgmPredictedGraphData
import com.google.gson.JsonElement
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import dashboard.model.SocialDataResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DashboardService {

    @GET("app_dashboard/")
    fun getDashboard(): Single<DashboardApiResponse>

    @GET("cgm/predictive_glucose_graph")
    fun getCgmGraph(): Single<CgmPredictedGraphData>

    /**
     * openCount is sent as the opened_count query parameter and the flag as dashboard_refresh.
     */
    @GET("users/dashboard/options")
    fun getDashboardOptions(
        @Query("opened_count") openCount: Int,
        @Query(value = "dashboard_refresh")
        isDashboardRefresh: Boolean
    ): Single<Response<FabContainer>>

    @GET("foods/social_data")
    fun getSocialData(): Single<SocialDataResponse>

    @POST("json_store/generic")
    fun postJsonStore(
        @Body data: PersistentEventRecord
    ): Single<Response<JsonElement>>
}
