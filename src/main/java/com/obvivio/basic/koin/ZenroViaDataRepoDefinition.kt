package com.obvivio.basic.koin

import com.obvivio.basic.zenrovia.data.ZenroViaDataRepo
import com.obvivio.basic.premium_onboarding.PremiumPreference
import coach.ZenroViaApi
import gi.ZenroViaDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ZenroViaDataRepoDefinition : (Scope, ParametersHolder) -> ZenroViaDataSource {
    /**
     * The api comes from the Koin scope, so a ZenroViaApi definition must be registered; the
     * premium preference is taken from its own singleton.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder): ZenroViaDataSource =
        ZenroViaDataRepo(api = scope.get<ZenroViaApi>(), premiumPreference = PremiumPreference.getInstance())
}
