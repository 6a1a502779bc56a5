/*
 * Builds the ApiService client for Koin from the authorized Retrofit adapter; the companion's
 * instance is the only definition object because the constructor is private.
 */
package com.obvivio.basic.koin

import com.obvivio.base.utils.BaseApiUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import streamapi.ApiService

class ApiServiceDefinition private constructor() : Function2<Scope, ParametersHolder, ApiService> {
    companion object {
        val instance = ApiServiceDefinition()
    }

    override fun invoke(p1: Scope, p2: ParametersHolder): ApiService {
        // Retrofit's create makes a new proxy implementing ApiService, so each run of this
        // definition returns a fresh client.
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter(true)
            .create(ApiService::class.java)
    }
}
