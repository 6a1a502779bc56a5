package com.obvivio.basic.norrelia.data.api

import app.diet.plan.FoodTagDataResponse as FoodTagResponse
import app.diet.plan.MealDetailResponse
import com.obvivio.basic.diy.data.model.DiyMealsResponse
import com.obvivio.basic.norrelia.data.model.FoodListResponse
import com.obvivio.basic.norrelia.data.model.MealListResponse
import com.obvivio.basic.norrelia.data.model.MealTypeResponse
import com.obvivio.basic.norrelia.domain.model.DiyFlowResponse
import com.obvivio.basic.norrelia.domain.model.MealItemResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The DIY meal endpoints; DiyMealsApi binds it once to the v1 and once to the v2 base url.
 */
interface DiyMealsRetrofitApi {

    @GET("dashboard/diy/flow/")
    fun fetchDiyFlow(): Single<Response<DiyFlowResponse>>

    @GET("dashboard/diy/meals/tag/{tag_id}/")
    fun fetchMealsByTag(@Path("tag_id") tagId: String): Single<Response<FoodTagResponse>>

    @GET("dashboard/diy/meals/type/")
    fun fetchMealsByType(@Query("meal_type") mealTypeInt: Int?): Single<Response<MealTypeResponse>>

    @GET("dashboard/diy/meal/options/")
    fun getMealOptionsByType(@Query("meal_type") mealTypeInt: Int): Single<Response<MealListResponse>>

    @GET("dashboard/diy/meal/")
    fun getMealByType(@Query("meal_type") mealTypeInt: Int): Single<Response<MealItemResponse>>

    @GET("dashboard/diy/meal/options/{meal_id}/")
    fun getMealOptionById(@Path("meal_id") mealId: Long): Single<Response<MealDetailResponse>>

    @GET("dashboard/diy/user/meal/{user_meal_id}/")
    fun getUserMealById(@Path("user_meal_id") userMealId: Long): Single<Response<MealDetailResponse>>

    @GET("dashboard/diy/meal/options/preference/")
    fun getMealsByPreference(
        @Query("meal_type") mealTypeInt: Int,
        @Query("meal_pref") mealPref: Int,
        @Query("page") pageNumber: Int
    ): Single<Response<MealListResponse>>

    @GET("dashboard/diy/meal/options/foods/")
    fun getMealsByFoodIds(
        @Query("meal_type") mealTypeInt: Int,
        @Query("food_ids") foodIds: LongArray,
        @Query("meal_pref") mealPref: Int,
        @Query("page") pageNumber: Int
    ): Single<Response<MealListResponse>>

    @GET("dashboard/diy/meals/catalog/")
    fun fetchMealCatalog(@Query("page") page: Int?): Single<Response<FoodListResponse>>

    @GET("dashboard/diy/meals/all/")
    fun fetchDiyMeals(): Single<Response<DiyMealsResponse>>
}
