package app.plan.network

import com.google.gson.JsonElement
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.Completable
import com.google.gson.JsonObject
import app.diet.plan.AnalyticsSession
import app.dietplan.model.DietPlanSection
import app.dietplan.model.FoodIdsPayload
import app.dietplan.model.FoodIdsRequest
import app.dietplan.model.FoodRecommendationPage
import app.dietplan.model.RecommendationGroupsResponse
import app.plan.model.OnboardingExplain
import com.obvivio.basic.elsalor.model.FoodDetailsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.obvivio.basic.diy.data.api.DiyPlansApi
import com.obvivio.basic.diy.data.api.DiyPlansResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Network calls of the DIY (LorneVik) plans.
 */
object LorneVikRepository {

    private interface Service {
        @POST("payment/charge")
        fun chargePayment(@Body body: PaymentBody): Observable<Response<JsonElement>>

        @GET("dashboard/diy/food_likes/options/")
        fun fetchFoodLikeOptions(
            @Query("page") page: Int,
            @Query("meal_type") mealType: Int?,
            @Query("meal_pref") mealPref: Int
        ): Single<Response<FoodRecommendationPage>>

        @GET("dashboard/diy/food_likes/category/{category_id}/")
        fun fetchFoodLikeCategoryMore(
            @Path("category_id") categoryId: String,
            @Query("available_count") availableCount: Int,
            @Query("meal_type") mealType: Int?,
            @Query("preset") preset: String?,
            @Query("session_uuid") sessionUuid: String?
        ): Single<Response<DietPlanSection>>

        @POST("dashboard/diy/food_likes/reset/")
        fun resetFoodLikes(@Body body: FoodIdsRequest): Single<Response<JsonObject>>

        @POST("dashboard/diy/food_likes/analytics/")
        fun sendFoodLikesAnalytics(@Body body: AnalyticsSession): Completable

        @POST("dashboard/diy/food_likes/")
        fun saveFoodLikes(@Body body: FoodIdsPayload): Single<Response<RecommendationGroupsResponse>>

        @POST("dashboard/diy/foods/details/")
        fun fetchFoodDetails(@Body body: FoodIdsPayload): Single<Response<FoodDetailsResponse>>

        @GET("dashboard/diy/onboarding/explainer/")
        fun fetchOnboardingExplain(): Single<OnboardingExplain>
    }

    private val service: Service by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(Service::class.java)
    }

    /** The DIY onboarding's explainer (header, chips, benefits, footer, button). */
    @JvmStatic
    val onboardingExplain: Single<OnboardingExplain>
        get() = service.fetchOnboardingExplain()

    /** The DIY plans on offer; userChoiceBilling asks for the plans sold through user-choice billing. */
    @JvmStatic
    fun fetchDiyPlans(userChoiceBilling: Boolean): Single<Response<DiyPlansResponse>> =
        DiyPlansApi.getDiyPlans(userChoiceBilling)

    /** The food-like options (foods to like, by category) of a page, for a meal type and meal preference. */
    @JvmStatic
    fun fetchFoodLikeOptions(page: Int, mealTypeId: Int?, mealPref: Int): Single<Response<FoodRecommendationPage>> =
        service.fetchFoodLikeOptions(page, mealTypeId, mealPref)

    /** More foods of one category, beyond the availableCount already shown. */
    @JvmStatic
    fun fetchFoodLikeCategoryMore(
        categoryId: String,
        availableCount: Int,
        mealTypeId: Int?,
        preset: String?,
        sessionUuid: String?
    ): Single<Response<DietPlanSection>> =
        service.fetchFoodLikeCategoryMore(categoryId, availableCount, mealTypeId, preset, sessionUuid)

    /** Clears the likes of these foods. */
    @JvmStatic
    fun resetFoodLikes(body: FoodIdsRequest): Single<Response<JsonObject>> = service.resetFoodLikes(body)

    @JvmStatic
    fun sendFoodLikesAnalytics(session: AnalyticsSession): Completable = service.sendFoodLikesAnalytics(session)

    /** Saves the liked foods; the answer is the recommendations that follow from them. */
    @JvmStatic
    fun saveFoodLikes(body: FoodIdsPayload): Single<Response<RecommendationGroupsResponse>> = service.saveFoodLikes(body)

    /** The measures and nutrition of these foods. */
    @JvmStatic
    fun fetchFoodDetails(body: FoodIdsPayload): Single<Response<FoodDetailsResponse>> = service.fetchFoodDetails(body)

    /** Posts a store purchase of a DIY plan so the server activates it. */
    @JvmStatic
    fun chargePayment(body: PaymentBody): Observable<Response<JsonElement>> = service.chargePayment(body)

    /** Marks the DIY (special ob) onboarding as done for the user; completes once it is stored. */
    fun markOnboardingDone(): Completable = DiyPlansApi.markSpObDone()
}
