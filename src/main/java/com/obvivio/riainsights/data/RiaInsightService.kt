package com.obvivio.riainsights.data

import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import model.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit service of the v2 insight screen: the insight page for a meal type and date, and the
 * feedback sent on a card.
 */
interface RiaInsightService {

    @GET("insights")
    fun getInsights(
        @Query("meal_type") mealTypeChar: String?,
        @Query("date") date: String,
        @Query("force_refresh") forced: Boolean
    ): Single<ApiResponse>

    @POST("insights/feedback")
    fun postFeedback(@Body feedback: JsonObject): Completable
}
