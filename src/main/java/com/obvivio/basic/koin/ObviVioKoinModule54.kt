package com.obvivio.basic.koin

import cgmapi.CgmApplicationApi
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.cgm.data.preferences.CgmPreference
import com.obvivio.basic.cgm_application_experience.data.CgmApplicationExperienceRepo
import com.obvivio.basic.cgm_application_experience.data.CgmApplicationExperienceRepoImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the CGM application experience repo on the authorized Retrofit adapter's config API and
 * the CGM preferences; nothing is resolved from the Koin scope.
 */
internal object ObviVioKoinModule54 : Function2<Scope, ParametersHolder, CgmApplicationExperienceRepo> {
    override fun invoke(scope: Scope, params: ParametersHolder): CgmApplicationExperienceRepo {
        return CgmApplicationExperienceRepoImpl(
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CgmApplicationApi::class.java),
            CgmPreference()
        )
    }
}
