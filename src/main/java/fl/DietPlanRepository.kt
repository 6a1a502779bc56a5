package fl

import cl.MealTypeItem
import com.google.gson.JsonObject
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.norrelia.domain.model.MealItemResponse
import hm.DiyFeedback
import io.reactivex.Single
import retrofit2.Response
import apiservice.MealRequirementBody

/**
 * Day diet plans keyed by date, the DIY flags that gate them, and the meal feedback calls; view
 * models hold this type and NorreLiaInteractor serves it.
 */
interface DietPlanRepository {

    fun getDietPlanMeals(date: String, forced: Boolean, regenerate: Boolean?): Single<HashMap<Int, NorreLiaMeals.Meal>>

    fun getCachedMeals(date: String): HashMap<Int, NorreLiaMeals.Meal>?

    fun isRegenerateEnabled(): Boolean

    val isSetupComplete: Boolean

    fun getSortedMealTypes(): List<MealTypeItem>

    fun clearPlans()

    fun isDiyEnabled(): Boolean

    fun isFaEnabled(): Boolean

    fun isDietPlanActive(): Boolean

    fun submitFeedback(feedback: DiyFeedback): Single<Response<JsonObject>>

    fun updateMealFeedback(mealId: Long, feedback: MealRequirementBody, requireCounts: Int?): Single<Response<MealItemResponse>>

    fun fetchMealByType(mealTypeInt: Int): Single<Response<MealItemResponse>>
}
