package com.obvivio.basic.koin

import com.obvivio.basic.zenrovia.data.ZenroViaDataRepo
import com.obvivio.basic.premium_onboarding.PremiumPreference
import coach.ZenroViaApi
import gi.ZenroViaDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ZenroViaDataRepoDefinition : (Scope, DefinitionParameters) -> ZenroViaDataSource {
    /**
     * The api comes from the Koin scope, so a ZenroViaApi definition must be registered; the
     * premium preference is taken from its own singleton.
     */
    override operator fun invoke(scope: Scope, params: DefinitionParameters): ZenroViaDataSource =
        ZenroViaDataRepo(api = scope.get<ZenroViaApi>(), premiumPreference = PremiumPreference.getInstance())
}
