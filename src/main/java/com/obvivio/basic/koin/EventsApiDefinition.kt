/*
 * Koin definition creating the EventsApi Retrofit service from BaseApiUtils' authorized adapter;
 * obviVioKoinModule registers it as a single, so the service is built once.
 */
package com.obvivio.basic.koin

import com.obvivio.base.utils.BaseApiUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import events.ack.EventsApi

internal object EventsApiDefinition : Function2<Scope, ParametersHolder, EventsApi> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): EventsApi {
        return BaseApiUtils.getAuthorizedRetrofitAdapter("https://events.app.example/")
            .create(EventsApi::class.java)
    }
}
