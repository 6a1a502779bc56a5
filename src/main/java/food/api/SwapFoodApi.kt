/*
 * Retrofit endpoints for the meal food-swap flow: fetch swap details, list swap options and post a
 * chosen swap. The GET calls identify the food being swapped and the user meal id as query
 * parameters, and every call returns an RxJava Single of the raw Response.
 */
package food.api

import com.google.gson.JsonElement
import ralvavia.data.model.FoodDetailsContainer
import ralvavia.data.model.SwapFoodRequest
import ralvavia.data.model.SwapFoodResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface SwapFoodApi {
    @GET("diy/meal/swap-food/detail")
    fun fetchSwapFoodDetail(
            @Query("food_id_to_swap") foodId: Long,
            @Query("user_meal_id") mealId: Long
    ): Single<Response<SwapFoodResponse>>

    /**
     * Uses the same path as fetchSwapFoodDetail with extra parameters describing the replacement;
     * Retrofit leaves null query values out of the URL.
     */
    @GET("diy/meal/swap-food/detail")
    fun fetchSwappedFoodDetail(
            @Query("food_id_to_swap") foodId: Long,
            @Query("user_meal_id") mealId: Long,

            @Query("food_id_swapped_with") foodIdSwappedWith: Long,
            @Query("food_name_id_swapped_with") foodNameIdSwappedWith: Long?,
            @Query("food_name_swapped_with") foodNameSwappedWith: String?
    ): Single<Response<SwapFoodResponse>>

    @GET("diy/meal/swap-food/")
    fun fetchSwapFoodOptions(
            @Query("food_id_to_swap") foodId: Long,
            @Query("user_meal_id") mealId: Long,
            @Query("limit") limit: Int,
            @Query("available_count") currentCount: Int
    ): Single<Response<FoodDetailsContainer>>

    /**
     * The request object is serialized into the body by the adapter's converter.
     */
    @POST("diy/meal/swap-food")
    fun postSwapFood(@Body body: SwapFoodRequest): Single<Response<JsonElement>>
}
