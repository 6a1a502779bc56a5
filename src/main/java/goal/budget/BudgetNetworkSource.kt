/*
 * Process-wide gateway to the goal-settings endpoints. It builds GoalSettingsApi on first use from
 * the authorized V2 Retrofit adapter and returns its Rx streams unsubscribed.
 */
package goal.budget

import budget.config.UserBudgetResponse as UserBudgetResponse2
import com.google.gson.JsonObject
import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Completable
import io.reactivex.Single

object BudgetNetworkSource {

    /**
     * lazy postpones the adapter lookup until the first request and, with its default
     * synchronization, creates the API once.
     */
    private val api = lazy { createApi() }

    private fun createApi(): GoalSettingsApi {
        val retrofit = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
        return retrofit.create(GoalSettingsApi::class.java)
    }

    private fun getApi(): GoalSettingsApi {
        return api.value
    }

    fun getCalorieBudgetInfo(): Single<UserBudgetResponse2> {
        return getApi().calorieBudgetInfo
    }

    fun editGoalSettings(budgetResponse: JsonObject): Completable {
        return getApi().editGoalSettings(budgetResponse)
    }
}
