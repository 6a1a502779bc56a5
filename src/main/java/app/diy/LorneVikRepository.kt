package app.diy

import app.diet.plan.MealFeedback
import app.diy.model.CancellationInfo
import app.diy.model.LikedItemsCount
import app.plan.network.ReasonBody
import com.google.gson.JsonObject
import com.obvivio.basic.diy.data.model.DietPlanScreenState
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import io.reactivex.Single
import retrofit2.Response

/**
 * The DIY diet plan as the plan screens, meal details and the dashboard use it: the day's meals
 * (cached and fetched), the plan's state, and the user's feedback on meals.
 */
interface LorneVikRepository {

    /** The diet plan's feedback reasons, in their order. */
    val sortedPlans: List<CancellationInfo>

    fun isEligibleForDiy(): Boolean

    /** Whether recipes may be shown with the plan's meals. */
    fun shouldShowTutorial(): Boolean

    fun canShowDiyCard(): Boolean

    fun isFullyReady(): Boolean

    fun isPlanActive(): Boolean

    fun isPlanPending(): Boolean

    fun resetDiyData()

    fun getCachedMeals(date: String): HashMap<Int, NorreLiaMeals.Meal>?

    fun getMealsByDate(date: String, forced: Boolean, regenerate: Boolean?): Single<HashMap<Int, NorreLiaMeals.Meal>>

    fun getDietPlan(date: String, forced: Boolean, regenerate: Boolean?): Single<DietPlanScreenState>

    fun fetchMealTypeDetails(mealTypeInt: Int): Single<Response<LikedItemsCount>>

    fun sendFeedback(feedback: MealFeedback): Single<Response<JsonObject>>

    fun setOverrides(mealId: Long, reasonBody: ReasonBody): Single<Response<LikedItemsCount>>

    fun postMealFeedback(mealId: Long, reasonBody: ReasonBody): Single<Response<LikedItemsCount>>
}
