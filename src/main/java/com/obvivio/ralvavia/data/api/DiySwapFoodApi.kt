/*
 * Wraps a lazily created, authorized Retrofit service for food info, swap recommendations and the
 * swap itself. Each method forwards its arguments unchanged and returns the Retrofit Response
 * inside a Single, so callers must check isSuccessful and body themselves and choose their own
 * schedulers.
 */
package com.obvivio.ralvavia.data.api

import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import com.obvivio.ralvavia.data.model.FoodInfoResponse
import model.RecommendationResponse
import ralvavia.data.model.SwapFoodRequest
import retrofit2.Response
import service.DiySwapFoodService

object DiySwapFoodApi {
    /**
     * Kotlin's lazy delegate builds this on first use, so the Retrofit adapter is created once and
     * shared by every call on this object.
     */
    private val apiService: DiySwapFoodService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(DiySwapFoodService::class.java)
    }

    fun getFoodInfo(foodId: Long, mealId: Long): Single<Response<FoodInfoResponse>> {
        return apiService.getFoodInfo(foodId, mealId)
    }

    fun getSwappedFoodInfo(
        foodId: Long,
        mealId: Long,
        foodIdSwappedWith: Long,
        foodNameIdSwappedWith: Long?,
        foodNameSwappedWith: String?
    ): Single<Response<FoodInfoResponse>> {
        return apiService.getSwappedFoodInfo(
            foodId, mealId, foodIdSwappedWith, foodNameIdSwappedWith, foodNameSwappedWith
        )
    }

    fun getSwapRecommendations(
        foodId: Long,
        mealId: Long,
        limit: Int,
        count: Int
    ): Single<Response<RecommendationResponse>> {
        return apiService.getSwapRecommendations(foodId, mealId, limit, count)
    }

    fun swapFood(
        foodId: Long,
        mealId: Long,
        foodIdSwappedWith: Long,
        mealInfo: JsonElement
    ): Single<Response<JsonElement>> {
        // Unlike the other calls, this one bundles its arguments into a single request body
        // object.
        return apiService.swapFood(SwapFoodRequest(foodId, mealId, foodIdSwappedWith, mealInfo))
    }
}
