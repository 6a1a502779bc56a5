/*
 * Retrofit contract for goal settings: a GET returns the calorie budget as a Single, and a POST
 * sends a Gson JsonObject and completes without a body.
 */
package goal.budget

import budget.config.UserBudgetResponse as UserBudgetResponse2
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface GoalSettingsApi {

    @get:GET("goal_settings/calorie_budget_info")
    val calorieBudgetInfo: Single<UserBudgetResponse2>

    @POST("goal_settings/edit")
    fun editGoalSettings(@Body budgetResponse: JsonObject): Completable

}
