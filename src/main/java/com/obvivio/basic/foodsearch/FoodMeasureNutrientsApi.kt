package com.obvivio.basic.foodsearch

import com.obvivio.food_track.search.model.FoodSearchResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A food's measures with the nutrients of one unit of each, and the lock/info block the food
 * picker shows over the micronutrients. The path is the project's own (nothing in the tree names
 * one), for the local stand-in server.
 */
interface FoodMeasureNutrientsApi {

    @GET("foods/{food_id}/measure_nutrients/")
    fun getMeasureNutrients(
        @Path("food_id") foodId: Long,
        @Query("food_name") foodName: String?,
        @Query("food_name_id") foodNameId: Long
    ): Single<Response<FoodSearchResponse>>
}
