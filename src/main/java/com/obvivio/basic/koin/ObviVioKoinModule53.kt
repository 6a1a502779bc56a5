/*
 * Provides AuthorizedApi by asking the authorized Retrofit adapter from BaseApiUtils to create an
 * implementation of that interface; the scope and parameters go unused.
 */
package com.obvivio.basic.koin

import authapi.AuthorizedApi
import com.obvivio.base.utils.BaseApiUtils
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObviVioKoinModule53 : Function2<Scope, ParametersHolder, AuthorizedApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthorizedApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(AuthorizedApi::class.java)
    }
}
