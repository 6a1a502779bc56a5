/*
 * Koin definition building the RalreRiaApi Retrofit service from BaseApiUtils' authorized V3
 * adapter; obviVioKoinModule registers it as a single, and RalreRiaRepository receives it through
 * scope.get().
 */
package com.obvivio.basic.koin

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.expert_selection.paid_user.data.RalreRiaApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RalreRiaApiDefinition :
    Function2<Scope, ParametersHolder, RalreRiaApi> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): RalreRiaApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV3()
            .create<RalreRiaApi>(RalreRiaApi::class.java)
    }
}
