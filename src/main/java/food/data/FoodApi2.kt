/*
 * Declares the food search and food detail requests. Both searches hit foods/food_search with a
 * result limit and a search term; searchFoods adds meal type and country code and returns a
 * Single, while searchFoodsRx returns an Observable.
 */
package food.data

import food.model.FoodDetailResponse
import food.model.NetworkSearchResult
import io.reactivex.Single
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FoodApi2 {

    @GET("foods/food_search?")
    fun searchFoods(@Query("limit") limit: Int, @Query("search_term") searchTerm: String, @Query("meal_type") mealTypeString: String, @Query("country_code") countryCode: String): Single<Response<List<NetworkSearchResult?>?>>

    /**
     * The id goes out as the food_id query parameter.
     */
    @GET("food/details")
    fun getFoodDetails(@Query("food_id") foodId: Long): Single<Response<FoodDetailResponse?>>

    @GET("foods/food_search?")
    fun searchFoodsRx(@Query("limit") limit: Int, @Query("search_term") searchTerm: String): Observable<Response<List<NetworkSearchResult?>?>>

}
