package com.obvivio.basic.koin

import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaRepository
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.fa.FaPreference
import coachtracking.RalreRiaTracker
import ralreria.RalreRiaSource
import ordermanagement.OrderManagementPreference
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Assembles RalreRiaRepository from Koin and static sources. Preference and
 * ralreRiaApi come from definitions in this module; doctorRepository must be defined in
 * another loaded module or resolution fails.
 */
internal object RalreRiaSourceDefinition :
    Function2<Scope, ParametersHolder, RalreRiaSource> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): RalreRiaSource {
        // Named arguments keep each dependency matched to its parameter. A fresh
        // RalreRiaTracker is made here, and the profile is captured once when this single is
        // first built.
        return RalreRiaRepository(
            context = scope.androidContext(),
            profile = ObvivioApp.getInstance().profile,
            fa = FaPreference.getInstance(),
            preference = scope.get(),
            ralreRiaApi = scope.get(),
            doctorRepository = scope.get(),
            premiumPreference = PremiumPreference.getInstance(),
            profileExtrasPref = ProfileExtrasPref.getInstance(),
            ralreRiaTracker = RalreRiaTracker(),
            appConfigPreference = AppConfigPreference.getInstance(),
            orderManagementPreference = OrderManagementPreference.getInstance()
        )
    }
}
