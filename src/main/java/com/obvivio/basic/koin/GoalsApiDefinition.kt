/*
 * Builds the GoalsApi for Koin as a Retrofit proxy created from the authorized API adapter,
 * ignoring scope and parameters.
 */
package com.obvivio.basic.koin

import com.obvivio.base.utils.BaseApiUtils
import hg.GoalsApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GoalsApiDefinition : (Scope, ParametersHolder) -> GoalsApi {
    override operator fun invoke(scope: Scope, params: ParametersHolder): GoalsApi = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(GoalsApi::class.java)
}
