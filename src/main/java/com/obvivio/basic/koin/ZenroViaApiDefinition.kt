/*
 * Builds the ZenroViaApi as a Retrofit proxy, but from the V2 authorized adapter called with true,
 * unlike the other API definitions here.
 */
package com.obvivio.basic.koin

import com.obvivio.base.utils.BaseApiUtils
import coach.ZenroViaApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ZenroViaApiDefinition : (Scope, ParametersHolder) -> ZenroViaApi {
    override operator fun invoke(scope: Scope, params: ParametersHolder): ZenroViaApi = BaseApiUtils.getAuthorizedApiRetrofitAdapterV2(true).create(ZenroViaApi::class.java)
}
