package com.obvivio.basic.koin

import app.onboarding7.OnboardingConfigManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition of the onboarding screens' seen-state store (OnboardingConfigManager.instance
 * reads it from the global container: ObV2Helper's resume check on launch, the onboarding
 * screens). Depends on the Koin Android context.
 */
internal object OnboardingConfigManagerDefinition :
    Function2<Scope, ParametersHolder, OnboardingConfigManager> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): OnboardingConfigManager {
        return OnboardingConfigManager(scope.androidContext())
    }
}
