/*
 * Koin definition that constructs nothing: it returns OnboardingPreference.instance, so code can
 * inject OnboardingPreference instead of reading the static accessor.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.persistence.OnboardingPreference
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnboardingPreferenceDefinition :
    Function2<Scope, ParametersHolder, OnboardingPreference> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): OnboardingPreference {
        return OnboardingPreference.instance
    }
}
