package com.obvivio.basic.koin

import authapi.AuthorizedApi
import cgm.sync.CgmApi
import com.obvivio.basic.cgm_application_experience.data.CgmApplicationExperienceRepoImpl as CgmApplicationExperienceRepo
import com.obvivio.basic.cgm_application_experience.data.CgmApplicationExperienceRepoImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Repo needs both AuthorizedApi and CgmApi registered in this scope; resolution fails if either
 * definition is missing.
 */
internal object ObviVioKoinModule54 : Function2<Scope, ParametersHolder, CgmApplicationExperienceRepo> {
    override fun invoke(scope: Scope, params: ParametersHolder): CgmApplicationExperienceRepo {
        return CgmApplicationExperienceRepoImpl(scope.get<AuthorizedApi>(), scope.get<CgmApi>())
    }
}
