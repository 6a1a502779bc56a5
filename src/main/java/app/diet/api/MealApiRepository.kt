/*
 * Wraps two MealApiService instances built from different Retrofit adapters, one from the
 * authorized adapter and one from its V2 counterpart. Each method forwards to one of them and
 * returns the Rx Single unchanged, so the subscriber decides threading and error handling. The
 * only exception is onboardingFlow, which also stores the response data in ProfileExtrasPref as
 * the response passes through.
 */
package app.diet.api

import app.diet.plan.FoodTagDataResponse as FoodTagResponse
import app.diet.plan.LikedFoodsResponse
import app.diet.plan.MealsPageResponse
import app.diy.model.DietPlanDataResponse
import app.diy.model.LikedItemsCount
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.persistence.ProfileExtrasPref
import io.reactivex.Single
import retrofit2.Response

object MealApiRepository {

    /**
     * Both services are created when the object is first used and are then shared by every caller.
     */
    private val authorizedApi: MealApiService =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(
            MealApiService::class.java
        )
    private val authorizedApiV2: MealApiService =
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(
            MealApiService::class.java
        )

    /**
     * Each read of the getter builds a new Single. The store step runs on each subscription,
     * before downstream code receives the response.
     */
    val onboardingFlow: Single<Response<DietPlanDataResponse>>
        get() = authorizedApi.getOnboardingFlow().map {
            // A missing body stores nothing, so earlier stored data is kept.
            it.body()?.data?.let { data ->
                ProfileExtrasPref.getInstance()
                    .setDietPlanPreferences(data)
            }
            it
        }

    fun getFoodTagData(tagId: String): Single<Response<FoodTagResponse>> {
        return authorizedApi.getFoodTagConfig(tagId)
    }

    fun getFoodLikes(mealTypeInt: Int?): Single<Response<LikedFoodsResponse>> {
        return authorizedApi.getFoodLikes(mealTypeInt)
    }

    /**
     * The liked-meal, like-count, meal detail and meal option calls go through the V2 service,
     * while the others use the first one.
     */
    fun getLikedMeals(mealTypeInt: Int): Single<Response<MealsPageResponse>> {
        return authorizedApiV2.getLikedMeals(mealTypeInt)
    }

    fun getLikeCounts(mealTypeInt: Int): Single<Response<LikedItemsCount>> {
        return authorizedApiV2.getLikeCounts(mealTypeInt)
    }

    fun getMealById(mealId: Long) = authorizedApiV2.getMealById(mealId)

    fun getUserMealDetail(userMealId: Long) = authorizedApiV2.getUserMealDetail(userMealId)

    fun getMealOptions(
        mealTypeInt: Int,
        mealPref: Int,
        pageNumber: Int
    ) = authorizedApiV2.getMealOptions(mealTypeInt, mealPref, pageNumber)

    fun getMealOptionsByFood(
        mealTypeInt: Int,
        foodIds: LongArray,
        mealPref: Int,
        pageNumber: Int
    ) = authorizedApiV2.getMealOptionsByFood(mealTypeInt, foodIds, mealPref, pageNumber)


    /**
     * The page is nullable and is passed through as it is.
     */
    fun getNextCategoryPage(page: Int?) = authorizedApi.getNextCategoryPage(page)
}
