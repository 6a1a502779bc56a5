/*
 * Retrofit suspend GET calls: state info for a date, and state for one insight id.
 */
package insight.api

import app.dashboard.model.NutritionInsightsState
import app.dashboard.model.NutritionInsightsStateInfo
import retrofit2.http.GET

interface ActivityStateApi {
    /**
     * insightType and insightSubtype default to "daily" and "food", so callers may pass only the
     * date.
     */
    @GET("/api/v1/next_gen/activity/state/info")
    suspend fun getMiviRioStateInfo(
        @retrofit2.http.Query("date") date: String,
        @retrofit2.http.Query("insight_type") insightType: String = "daily",
        @retrofit2.http.Query("insight_subtype") insightSubtype: String = "food",
    ): NutritionInsightsStateInfo

    @GET("/api/v1/next_gen/activity/state")
    suspend fun getInsightState(
        @retrofit2.http.Query("insight_id") insightId: Long
    ): NutritionInsightsState
}
