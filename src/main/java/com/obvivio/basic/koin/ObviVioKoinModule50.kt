/*
 * Supplies PlatformApi as a Koin definition that returns a new PlatformApiImpl on each call,
 * ignoring both the scope and the parameters.
 */
package com.obvivio.basic.koin

import com.obvivio.base.utils.PlatformApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import platform.PlatformApiImpl

internal object ObviVioKoinModule50 : Function2<Scope, ParametersHolder, PlatformApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): PlatformApi = PlatformApiImpl()
}
