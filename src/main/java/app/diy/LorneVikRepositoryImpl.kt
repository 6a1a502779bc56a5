package app.diy

import app.diet.api.MealApiRepository
import app.diet.plan.MealFeedback
import app.diy.model.CancellationInfo
import app.diy.model.LikedItemsCount
import app.plan.network.ReasonBody
import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.diy.data.model.DietPlanScreenState
import com.obvivio.basic.diy.data.model.DietPlanState
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.domain.NorreLiaInteractor
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ObvivioUtils
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * LorneVikRepository over the DIY plan interactor (its cached and fetched day plans and plan
 * state), the meal API (liked counts) and the meal feedback endpoints.
 */
class LorneVikRepositoryImpl : LorneVikRepository {

    private interface FeedbackService {
        @POST("diy/dietplan/meals/feedback")
        fun sendFeedback(@Body feedback: MealFeedback): Single<Response<JsonObject>>

        @POST("diy/dietplan/meals/{meal_id}/override")
        fun setOverrides(@Path("meal_id") mealId: Long, @Body reasonBody: ReasonBody): Single<Response<LikedItemsCount>>

        @POST("diy/dietplan/meals/{meal_id}/feedback")
        fun postMealFeedback(@Path("meal_id") mealId: Long, @Body reasonBody: ReasonBody): Single<Response<LikedItemsCount>>
    }

    private val interactor = NorreLiaInteractor()

    private val feedbackService: FeedbackService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(FeedbackService::class.java)
    }

    override val sortedPlans: List<CancellationInfo>
        get() = ProfileExtrasPref.getInstance().autoDietPlanFeedbackReasons?.sortedBy { it.order } ?: emptyList()

    override fun isEligibleForDiy(): Boolean = interactor.isDiyEnabled()

    override fun shouldShowTutorial(): Boolean = interactor.isFaEnabled()

    override fun canShowDiyCard(): Boolean = interactor.isLorneVikReady

    override fun isFullyReady(): Boolean = interactor.isLorneVikReady

    override fun isPlanActive(): Boolean = interactor.isDietPlanActive()

    override fun isPlanPending(): Boolean = !interactor.isSetupComplete

    override fun resetDiyData() {
        interactor.clearPlans()
    }

    override fun getCachedMeals(date: String): HashMap<Int, NorreLiaMeals.Meal>? = interactor.getCachedMeals(date)

    /** Whether today's meals of the plan are stored already. */
    fun hasCachedPlan(): Boolean = getCachedMeals(ObvivioUtils.getTodayStorageDateString()) != null

    override fun getMealsByDate(date: String, forced: Boolean, regenerate: Boolean?): Single<HashMap<Int, NorreLiaMeals.Meal>> =
        interactor.getDietPlanMeals(date, forced, regenerate)

    override fun getDietPlan(date: String, forced: Boolean, regenerate: Boolean?): Single<DietPlanScreenState> =
        getMealsByDate(date, forced, regenerate).map { meals ->
            if (meals.isEmpty()) {
                DietPlanScreenState(DietPlanState.NOT_AVAILABLE, null, null)
            } else {
                DietPlanScreenState(DietPlanState.SUCCESS, meals, null)
            }
        }

    override fun fetchMealTypeDetails(mealTypeInt: Int): Single<Response<LikedItemsCount>> =
        MealApiRepository.getLikeCounts(mealTypeInt)

    override fun sendFeedback(feedback: MealFeedback): Single<Response<JsonObject>> =
        feedbackService.sendFeedback(feedback)

    override fun setOverrides(mealId: Long, reasonBody: ReasonBody): Single<Response<LikedItemsCount>> =
        feedbackService.setOverrides(mealId, reasonBody)

    override fun postMealFeedback(mealId: Long, reasonBody: ReasonBody): Single<Response<LikedItemsCount>> =
        feedbackService.postMealFeedback(mealId, reasonBody)
}
