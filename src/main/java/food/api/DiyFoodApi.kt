/*
 * Thin facade over the SwapFoodApi Retrofit service for swapping a food within a user meal. The
 * service is created on first use from the authorized Retrofit adapter and reused afterwards. Each
 * method returns the Single unchanged, so callers subscribe and inspect the Response.
 */
package food.api

import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import ralvavia.data.model.FoodDetailsContainer
import ralvavia.data.model.SwapFoodRequest
import ralvavia.data.model.SwapFoodResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.create

internal object DiyFoodApi {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create the service
     * once.
     */
    private val apiLazy = lazy { BaseApiUtils.getAuthorizedApiRetrofitAdapter().create<SwapFoodApi>() }
    private val api: SwapFoodApi get() = apiLazy.value

    fun getSwapFoodDetail(foodId: Long, mealId: Long): Single<Response<SwapFoodResponse>> {
        return api.fetchSwapFoodDetail(foodId, mealId)
    }

    fun getSwappedFoodDetail(foodId: Long, mealId: Long, foodIdSwappedWith: Long, foodNameIdSwappedWith: Long?, foodNameSwappedWith: String?): Single<Response<SwapFoodResponse>> {
        return api.fetchSwappedFoodDetail(foodId, mealId, foodIdSwappedWith, foodNameIdSwappedWith, foodNameSwappedWith)
    }

    fun getSwapFoodOptions(foodId: Long, mealId: Long, limit: Int, count: Int): Single<Response<FoodDetailsContainer>> {
        return api.fetchSwapFoodOptions(foodId, mealId, limit, count)
    }

    fun postSwapFood(foodId: Long, mealId: Long, foodIdSwappedWith: Long, mealInfo: JsonElement): Single<Response<JsonElement>> {
        // Packs the ids and meal info into the request object that becomes the POST body.
        val swappedItem = SwapFoodRequest(foodId, mealId, foodIdSwappedWith, mealInfo)
        return api.postSwapFood(swappedItem)
    }
}
