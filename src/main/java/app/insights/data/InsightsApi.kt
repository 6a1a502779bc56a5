/*
 * Declares the Retrofit endpoints for insights: a GET that returns one insights page response, and
 * a POST that sends feedback JSON and completes with no body.
 */
package app.insights.data

import app.cards.RiaInsightResponseV3 as RiaInsightResponse
import com.google.gson.JsonElement
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface InsightsApi {
    /**
     * Retrofit leaves a null meal type out of the query string.
     */
    @GET("insights/insights_page")
    fun getInsightsPage(
        @Query("meal_type") mealTypeChar: String?,
        @Query("date") date: String,
        @Query("force_refresh") forceRefresh: Boolean
    ): Single<RiaInsightResponse>

    @POST("insights/feedback")
    fun postFeedback(@Body feedback: JsonElement): Completable
}
