/*
 * Hands out a BudgetRepository: cachedUseCase when set, otherwise a new BudgetRepositoryImpl over
 * a new PreferenceStore.
 */
package app.budget3

import app.budget.BudgetRepository
import app.budget.BudgetRepositoryImpl
import app.preference.PreferenceStore

internal object UseCaseProvider {
    fun getUseCase(): BudgetRepository = cachedUseCase ?: BudgetRepositoryImpl(PreferenceStore())

    private var cachedUseCase: BudgetRepository? = null
}
