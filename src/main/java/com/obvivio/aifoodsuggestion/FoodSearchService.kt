/*
 * Retrofit API for a two-step lookup: a GET returns autocomplete suggestions for a search term,
 * and a POST sends one suggestion back to get its food detail.
 */
package com.obvivio.aifoodsuggestion

import food.ai.AIFoodDetailResult as AiFoodDetailResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FoodSearchService {
    @GET("food_v2/autocomplete")
    suspend fun search(
        @Query("search_term") searchQuery: String
    ): AIFoodResult

    @POST("food_v2/custom-food-search")
    suspend fun customFoodSearch(
        @Body data: AIFoodResult.FoodInfo
    ): AiFoodDetailResult
}
