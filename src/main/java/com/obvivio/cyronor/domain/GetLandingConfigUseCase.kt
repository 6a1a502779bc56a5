/*
 * Builds the onboarding UI model on the IO dispatcher. It passes the repository to
 * OnboardingLoadingViewModel.buildUiDataModel, logs each call first, and returns the built model
 * unchanged.
 */
package com.obvivio.cyronor.domain

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.onboarding_growth_flow.OnboardingLoadingViewModel
import com.obvivio.onboarding_growth_flow.OnboardingUiDataModel
import app.coroutines.dispatchers.DispatcherProvider
import kotlinx.coroutines.withContext
import app.res2.OnboardingLoadingRepository

class GetLandingConfigUseCase(
    private val onBoardingLoadingRepo: OnboardingLoadingRepository,
    private val dispatcherProvider: DispatcherProvider
) {
    suspend fun fetchIntentUIModel() : OnboardingUiDataModel {
        return withContext(dispatcherProvider.getIoDispatcher()) {
            IxtevoLogger.debug("GetLandingConfigUseCase", "fetchIntentUIModel")
            val uiModel = OnboardingLoadingViewModel.buildUiDataModel(onBoardingLoadingRepo)
            uiModel
        }
    }
}
