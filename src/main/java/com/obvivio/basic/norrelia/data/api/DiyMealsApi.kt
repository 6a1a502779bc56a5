/*
 * Singleton gateway to the meal endpoints, built from two authorized Retrofit adapters: apiV1
 * serves the flow, tag, type, catalog and DIY-meal queries, and apiV2 serves meal options,
 * details, preference and food-ID searches. Each method forwards its arguments and returns the raw
 * Retrofit Response wrapped in a Single, so callers check status codes themselves. Only getDiyFlow
 * adds work, storing the meal-type suggestion in profile preferences before passing the response
 * on.
 */
package com.obvivio.basic.norrelia.data.api

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.norrelia.domain.model.DiyFlowResponse
import com.obvivio.basic.norrelia.data.model.FoodListResponse
import app.diet.plan.FoodTagDataResponse as FoodTagResponse
import app.diet.plan.MealDetailResponse
import com.obvivio.basic.diy.data.model.DiyMealsResponse
import com.obvivio.basic.norrelia.domain.model.MealItemResponse
import com.obvivio.basic.norrelia.data.model.MealListResponse
import com.obvivio.basic.norrelia.data.model.MealTypeResponse
import com.obvivio.basic.persistence.ProfileExtrasPref
import io.reactivex.Single
import retrofit2.Response

object DiyMealsApi {

    /**
     * Both services are created eagerly when the object is first initialised, sharing one
     * interface type but built from the V1 and V2 adapters respectively.
     */
    private val apiV1 = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(
        DiyMealsRetrofitApi::class.java
    )

    private val apiV2 = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(
        DiyMealsRetrofitApi::class.java
    )

    fun getDiyFlow(): Single<Response<DiyFlowResponse>> {
        // The suggestion is saved before emitting, and only for a 2xx response; otherwise the
        // previously stored value is kept.
        return apiV1.fetchDiyFlow().map {
            if (it.isSuccessful) {
                // A null body or a null suggestion passes null to the setter.
                ProfileExtrasPref.getInstance().setMealTypeSuggestion(it.body()?.mealTypeSuggestion)
            }
            it
        }
    }

    fun getMealsByTag(tagId: String): Single<Response<FoodTagResponse>> {
        return apiV1.fetchMealsByTag(tagId)
    }

    /**
     * mealTypeInt may be null here, unlike the V2 type queries, and is forwarded unchanged.
     */
    fun getMealsByType(mealTypeInt: Int?): Single<Response<MealTypeResponse>> {
        return apiV1.fetchMealsByType(mealTypeInt)
    }

    fun getMealOptionsByType(mealTypeInt: Int): Single<Response<MealListResponse>> {
        return apiV2.getMealOptionsByType(mealTypeInt)
    }

    fun getMealDetailsByType(mealTypeInt: Int): Single<Response<MealItemResponse>> {
        return apiV2.getMealByType(mealTypeInt)
    }

    fun getMealById(mealId: Long): Single<Response<MealDetailResponse>> {
        return apiV2.getMealOptionById(mealId)
    }

    fun getUserMealById(
        userMealId: Long
    ): Single<Response<MealDetailResponse>> {
        return apiV2.getUserMealById(userMealId)
    }

    fun getMealsByPreference(
        mealTypeInt: Int,
        mealPref: Int,
        pageNumber: Int
    ): Single<Response<MealListResponse>> {
        return apiV2.getMealsByPreference(mealTypeInt, mealPref, pageNumber)
    }

    /**
     * foodIds goes through as a primitive LongArray; how it is encoded is left to the Retrofit
     * interface.
     */
    fun getMealsByFoodIds(
        mealTypeInt: Int,
        foodIds: LongArray,
        mealPref: Int,
        pageNumber: Int
    ): Single<Response<MealListResponse>> {
        return apiV2.getMealsByFoodIds(mealTypeInt, foodIds, mealPref, pageNumber)
    }

    /**
     * page is nullable and passed through unchanged.
     */
    fun getMealCatalog(page: Int?): Single<Response<FoodListResponse>> {
        return apiV1.fetchMealCatalog(page)
    }

    fun fetchDiyMeals(): Single<Response<DiyMealsResponse>> {
        return apiV1.fetchDiyMeals()
    }
}
