/*
 * Retrofit definition of the food search endpoint, which sends the search term, meal type and DIY
 * flag as query parameters and returns the full Response.
 */
package food.api

import ralvavia.data.model.SwapFoodSearchResult
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface FoodSearchApi {
    @GET("foods/food_search?")
    fun searchFoods(
        @Query("search_term") query: String,
        @Query("meal_type") mealTypeString: String,
        @Query("is_diy") isDiy: Boolean
    ): Single<Response<List<SwapFoodSearchResult>>>
}
