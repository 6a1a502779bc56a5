/*
 * Builds the onboarding loading data source from app singletons alone, so it depends on no other
 * Koin definitions.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.onboarding.OnboardingLoadingDataRepository
import com.obvivio.basic.persistence.WeightPrefs
import com.obvivio.fa.FaPreference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import onboardingloading.OnboardingLoadingDataSource

internal object OnboardingLoadingDataRepositoryDefinition : (Scope, ParametersHolder) -> OnboardingLoadingDataSource {
    /**
     * The profile is read when Koin invokes this, so the repository receives whatever profile the
     * app held at that moment.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder): OnboardingLoadingDataSource =
        OnboardingLoadingDataRepository(
            profile = ObvivioApp.getInstance().getProfile(),
            weightPrefs = WeightPrefs.getInstance(),
            faPreference = FaPreference.getInstance()
        )
}
