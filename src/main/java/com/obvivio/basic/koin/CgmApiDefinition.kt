/*
 * Builds the CgmApi for Koin as a Retrofit proxy created from the authorized API adapter; the
 * scope and parameters go unused.
 */
package com.obvivio.basic.koin

import com.obvivio.base.utils.BaseApiUtils
import cgm.sync.CgmApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CgmApiDefinition : (Scope, ParametersHolder) -> CgmApi {
    override operator fun invoke(scope: Scope, params: ParametersHolder): CgmApi = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CgmApi::class.java)
}
