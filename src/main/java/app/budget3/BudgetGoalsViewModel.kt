/*
 * Maps updated goal values to a GoalDetailsState and publishes it to observers through read-only
 * LiveData.
 */
package app.budget3

import analytics.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.budget.goal.GoalDetailsMapper
import budget.config.GoalDetailsState
import com.obvivio.budget.models.GoalUpdationValues

internal class BudgetGoalsViewModel(
    private val useCase: GoalDetailsMapper
) : BaseViewModel() {
    private val mutableResult = MutableLiveData<GoalDetailsState>()
    val result: LiveData<GoalDetailsState> get() = mutableResult

    fun updateGoals(updatedGoals: GoalUpdationValues) {
        // postValue works from any thread; if several posts land before the main thread runs,
        // observers get only the last state.
        mutableResult.postValue(useCase.buildGoalDetails(updatedGoals))
    }
}
