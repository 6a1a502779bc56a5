/*
 * Declares the Retrofit GET endpoints for diet-plan meals, food likes and tags, the onboarding
 * flow and category pages. Paths are relative, so they resolve against the base URL of whichever
 * adapter creates the service. Every method returns Single<Response<...>>. With this Response
 * wrapper, the RxJava adapter emits an HTTP error status as a normal Response, and the Single
 * fails only on transport or conversion errors. Callers must therefore check the status or body
 * themselves.
 */
package app.diet.api

import app.diet.plan.CategoryRecommendationsResponse
import app.diet.plan.FoodTagDataResponse as FoodTagResponse
import app.diet.plan.LikedFoodsResponse
import app.diet.plan.MealDetailResponse
import app.diet.plan.MealsPageResponse
import app.diy.model.DietPlanDataResponse
import app.diy.model.LikedItemsCount
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MealApiService {

    /**
     * The fixed key stays in the path string, and Retrofit appends meal_id as a further query
     * parameter.
     */
    @GET("config/settings?key=dp_food_tag_data")
    fun getFoodTagConfig(@Query("meal_id") id: String): Single<Response<FoodTagResponse>>


    /**
     * End point to fetch a page of meal options.
     */
    @GET("diy/dietplan/meals/options")
    fun getMealOptions(
        @Query("meal_type") mealTypeInt: Int,
        @Query("meal_pref") mealPref: Int,
        @Query("page") pageNumber: Int
    ): Single<Response<MealsPageResponse>>

    /**
     * Endpoint to fetch meal options filtered by the given food ids.
     */
    @GET("diy/dietplan/meals/options")
    fun getMealOptionsByFood(
        @Query("meal_type") mealTypeInt: Int,
        @Query("food_id") foodIds: LongArray,
        @Query("meal_pref") mealPref: Int,
        @Query("page") pageNumber: Int
    ): Single<Response<MealsPageResponse>>

    /**
     * The id is substituted into the path segment by name.
     */
    @GET("diy/dietplan/user-meals/{user_meal_id}/meal/detail")
    fun getUserMealDetail(@Path("user_meal_id") mealId: Long): Single<Response<MealDetailResponse>>

    /**
     * Takes no parameters.
     */
    @GET("sp/ob/flow")
    fun getOnboardingFlow(): Single<Response<DietPlanDataResponse>>

    /**
     * A null mealTypeInt leaves out the meal_type parameter, since Retrofit skips null query
     * values.
     */
    @GET("diy/food/likes")
    fun getFoodLikes(@Query("meal_type") mealTypeInt: Int?): Single<Response<LikedFoodsResponse>>

    /**
     * Only the meal type is sent, as meal_type.
     */
    @GET("diy/dietplan/meals/liked")
    fun getLikedMeals(@Query("meal_type") mealTypeInt: Int): Single<Response<MealsPageResponse>>

    /**
     * Only the meal type is sent, as meal_type.
     */
    @GET("diy/dietplan/likes/counts")
    fun getLikeCounts(@Query("meal_type") mealTypeInt: Int): Single<Response<LikedItemsCount>>

    /**
     * The id is placed into the {meal_id} path segment.
     */
    @GET("diy/dietplan/meals/{meal_id}")
    fun getMealById(@Path("meal_id") mealId: Long): Single<Response<MealDetailResponse>>

    /**
     * A null page leaves out the page parameter altogether.
     */
    @GET("smart-plan/food/category/next")
    fun getNextCategoryPage(@Query("page") page: Int?): Single<Response<CategoryRecommendationsResponse>>
}
