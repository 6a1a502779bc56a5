package com.obvivio.onboarding_growth_flow

import androidx.annotation.WorkerThread
import app.res2.OnboardingLoadingRepository
import com.obvivio.auth.LaunchIntentPreference

/**
 * Builds what the onboarding loading screen shows from the cached launch data: the loading title,
 * one icon row for each intent the user picked (in the server's priority order) and the loading
 * lines. Texts go through the repository's template so names and dates are filled in.
 */
object OnboardingLoadingViewModel {

    @JvmStatic
    @WorkerThread
    fun buildUiData(repository: OnboardingLoadingRepository): OnboardingUiDataModel {
        val preference = LaunchIntentPreference.instance
        val data = preference.onboardingData
        val savedIntents = preference.getSavedIntents().orEmpty()
        val icons = data?.items
            ?.filter { savedIntents.contains(it.name) }
            ?.sortedBy { it.priority }
            ?.map { item ->
                Icon(
                    icon = item.loadingIcon,
                    loadingText = item.loadingText?.let(repository::formatTemplate),
                    finalText = item.finalText?.let(repository::formatTemplate),
                    iconRes = item.iconRes
                )
            }
        return OnboardingUiDataModel(
            title = data?.loadingTitle?.let(repository::formatTemplate),
            icons = icons,
            loadingText = data?.onboardingLoadingConfig
        )
    }

    @JvmStatic
    @WorkerThread
    fun buildUiDataModel(repository: OnboardingLoadingRepository): OnboardingUiDataModel =
        buildUiData(repository)
}
