/*
 * Declares the budget operations: saving goal settings from JSON, reading a day's workout budget,
 * and loading the user budget from cache or network.
 */
package app.budget

import budget.config.UserBudgetResponse as UserBudgetResponse2
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single

interface BudgetRepository {

    fun saveBudget(budgetResponse: JsonObject): Completable

    fun getWorkoutBudget(dateString: String): Single<Int>

    fun getBudget(fromCache: Boolean): Single<UserBudgetResponse2>
}
