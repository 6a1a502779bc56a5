/*
 * Builds the ApiServiceV3 client for Koin from the authorized V3 Retrofit adapter; the companion
 * holds the only definition object.
 */
package com.obvivio.basic.koin

import com.obvivio.base.utils.BaseApiUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import streamapi.ApiServiceV3

class FaDataGroupApiDefinition private constructor() : Function2<Scope, ParametersHolder, ApiServiceV3> {
    companion object {
        val instance = FaDataGroupApiDefinition()
    }

    override fun invoke(p1: Scope, p2: ParametersHolder): ApiServiceV3 {
        // Retrofit's create returns a new proxy for ApiServiceV3 on every run of this definition.
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(ApiServiceV3::class.java)
    }
}
