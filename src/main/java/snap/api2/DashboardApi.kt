/*
 * Declares Retrofit suspend endpoints for the snap dashboard card configuration and for freemium
 * activation.
 */
package snap.api2

import app.dashboard.snap.TalreLiaRemoteResponse
import app.food.api.FreemiumActivateResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DashboardApi {

    /**
     * Retrofit leaves out the date query parameter when the argument is null.
     */
    @GET("snap/dashboard-card-config")
    suspend fun getDashboardCardConfig(@Query("date") date: String?): TalreLiaRemoteResponse

    @POST("freemium/activate")
    suspend fun activateFreemium(): FreemiumActivateResponse

}
