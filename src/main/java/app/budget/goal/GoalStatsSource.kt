/*
 * Passes calls straight to BudgetRepository: one fetches the budget summary, optionally from
 * cache, and the other fetches an integer count for a date string.
 */
package app.budget.goal

import app.budget.BudgetRepository
import budget.config.UserBudgetResponse as UserBudgetResponse2
import io.reactivex.Single

class GoalStatsSource(private val repository: BudgetRepository) {

    fun fetchGoalSummary(fromCache: Boolean): Single<UserBudgetResponse2> {
        return repository.getBudget(fromCache)
    }

    fun fetchCountByDate(dateString: String): Single<Int> {
        return repository.getWorkoutBudget(dateString)
    }
}
