/*
 * Creates ExpertMigrationViewModel from the scheduler provider and the two repositories it was
 * given. create ignores modelClass and always returns this view model, so the unchecked cast holds
 * only when that class is the one requested.
 */
package expert.migration.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.expert.ExpertRepository
import app.coach.onboarding.CoachOnboardingDataSource
import app.schedulers.RxSchedulerProvider

class ExpertMigrationViewModelFactory (
    private val rxScheduler: RxSchedulerProvider,
    private val coachMigrationRepo: ExpertRepository,
    private val ralreRiaRepo: CoachOnboardingDataSource
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ExpertMigrationViewModel(rxScheduler, coachMigrationRepo, ralreRiaRepo) as T
    }
}
