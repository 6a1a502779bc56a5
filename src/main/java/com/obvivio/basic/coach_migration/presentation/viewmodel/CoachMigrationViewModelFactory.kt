package com.obvivio.basic.coach_migration.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coach.onboarding.CoachOnboardingDataSource
import app.expert.ExpertRepository
import app.schedulers.RxSchedulerProvider

/**
 * Builds the coach migration view model from the schedulers, the expert API repository and the
 * coach onboarding data source that its screens pass (see ApiLocator).
 */
class CoachMigrationViewModelFactory(
    private val rxScheduler: RxSchedulerProvider,
    private val coachMigrationRepo: ExpertRepository,
    private val ralreRiaRepo: CoachOnboardingDataSource
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CoachMigrationViewModel(rxScheduler, coachMigrationRepo, ralreRiaRepo) as T
    }
}
