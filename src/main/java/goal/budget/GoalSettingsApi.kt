package goal.budget

import budget.config.UserBudgetResponse as UserBudgetResponse2
import com.google.gson.JsonObject as m_2
import io.reactivex.Completable
import io.reactivex.Single as b0_2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface GoalSettingsApi {

    /**
     * The annotation targets the getter so Retrofit finds it on the generated interface method.
     */
    @get:GET("goal_settings/calorie_budget_info")
    val calorieBudgetInfo: b0_2<UserBudgetResponse2>

    @POST("goal_settings/edit")
    fun editGoalSettings(@Body budgetResponse: m_2): Completable

}
