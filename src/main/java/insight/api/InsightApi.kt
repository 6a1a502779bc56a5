package insight.api

import app.dashboard.model.NutritionInsightsData
import com.google.gson.JsonElement
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface InsightApi {
    /**
     * All three query parameters are required here, with no defaults.
     */
    @GET("/api/v1/next_gen/activity/insight")
    suspend fun fetchInsight(
        @retrofit2.http.Query("date") date: String,
        @retrofit2.http.Query("insight_type") insightType: String,
        @retrofit2.http.Query("insight_subtype") insightSubtype: String,
    ): NutritionInsightsData

    /**
     * The body is sent as the given JsonElement value, and the call returns no parsed result.
     */
    @POST("/api/v2/insights/feedback")
    suspend fun postInsightFeedback(@Body data: JsonElement)
}
