package apiservice

import analytics.AnalyticsBody
import hm.DiyFeedback as MealEntry
import com.obvivio.basic.norrelia.domain.model.MealItemResponse
import apimodel.MealPreferencesResponse
import com.google.gson.JsonObject
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.data.model.ObFlowResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import mealplan.FoodLikeResponse
import com.obvivio.basic.norrelia.data.model.FoodListResponse as MealCategoryResponse
import mealplan.MealLogData
import mealplan.MealsResponse
import requestbody.LikedFoodIdsRequest as PlanPostData
import planexplainer.NorreLiaExplainer
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints of the DIY plans and meals backend, reached through DiyPlansApi. The paths
 * are relative, so each adapter version (V1, V2, V3) puts its own prefix in front.
 */
interface DiyPlansService {

    @GET("dashboard/diy/plans/")
    fun getDiyPlans(@Query("ucb_enabled") ucbEnabled: Boolean): Single<Response<DiyPlansResponse>>

    @GET("dashboard/diy/plans/")
    fun getDiyPlansByIntent(
        @Query("user_intent") userIntent: String,
        @Query("ucb_enabled") ucbEnabled: Boolean
    ): Single<Response<DiyPlansResponse>>

    @POST("dashboard/diy/analytics/")
    fun postAnalytics(@Body analyticsBody: AnalyticsBody): Completable

    @POST("dashboard/diy/entries/")
    fun postEntries(@Body list: List<MealEntry>): Single<Response<JsonObject>>

    @POST("dashboard/diy/meal/log/")
    fun postMealLogData(@Body postData: MealLogData): Single<Response<FoodLikeResponse>>

    @GET("dashboard/diy/plan/status/")
    fun getPlanStatus(): Single<NorreLiaExplainer>

    @GET("dashboard/diy/meal/dietplan/")
    fun getDietPlanMeals(
        @Query("date") date: String,
        @Query("force_refresh") forceRefresh: Boolean?
    ): Single<Response<NorreLiaMeals>>

    @GET("dashboard/diy/meals/")
    fun getMealsPage(
        @Query("page") page: Int,
        @Query("meal_type") mealType: Int?,
        @Query("meal_pref") mealPref: Int
    ): Single<Response<MealsResponse>>

    @GET("dashboard/diy/meals/category/{category_id}/")
    fun getMealsByCategory(
        @Path("category_id") categoryId: String,
        @Query("available_count") availableCount: Int,
        @Query("page") page: Int?,
        @Query("include_diet_details") includeDietDetails: Boolean?,
        @Query("page_size") pageSize: Int?
    ): Single<Response<MealCategoryResponse>>

    @GET("dashboard/diy/ob/url/")
    fun fetchObUrl(): Single<Response<ObFlowResponse>>

    @GET("dashboard/diy/ob/url/after-purchase/")
    fun fetchObUrlAfterPurchase(): Single<Response<ObFlowResponse>>

    @GET("dashboard/diy/meal/preferences/")
    fun getMealPreferences(): Single<Response<MealPreferencesResponse>>

    @PUT("dashboard/diy/meal/{meal_id}/requirement/")
    fun updateMealRequirement(
        @Path("meal_id") mealId: Long,
        @Body body: MealRequirementBody,
        @Query("require_counts") requireCounts: Int?
    ): Single<Response<MealItemResponse>>

    @POST("dashboard/diy/meal/selection/")
    fun postMealSelection(@Body body: GooglePayParams): Observable<Response<JsonObject>>

    @POST("dashboard/diy/ob/special/done/")
    fun markSpObDone(): Single<Response<JsonObject>>

    @POST("dashboard/diy/meal/plan/")
    fun postMealPlanData(@Body postData: PlanPostData): Single<Response<JsonObject>>
}
