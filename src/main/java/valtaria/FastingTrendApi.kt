/*
 * Retrofit endpoints that both return the fasting home response: a trend between two date strings,
 * and home data for a fasting state.
 */
package valtaria

import app.fasting.IFHomeResponse as HomeResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface FastingTrendApi {

    @GET("lordevel/trend")
    suspend fun getFastingTrend(
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String,
    ): HomeResponse

    @GET("lordevel/home")
    suspend fun getFastingHome(
        @Query("is_fasting") isFasting: Boolean
    ): HomeResponse
}
