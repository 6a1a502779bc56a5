/*
 * Builds a MacroBudgetViewModel from the application and the two goal services for a
 * ViewModelProvider; any other requested class throws.
 */
package app.budget3

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.budget.goal.GoalStatsSource
import app.budget.goal.GoalUpdateService

internal class BudgetGoalsViewModelFactory(
    private val application: Application,
    private val useCase: GoalStatsSource,
    private val saveBudgetUseCase: GoalUpdateService,
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when modelClass is MacroBudgetViewModel or one of its supertypes, so the unchecked
        // cast below always holds.
        if (modelClass.isAssignableFrom(MacroBudgetViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MacroBudgetViewModel(application, useCase, saveBudgetUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
