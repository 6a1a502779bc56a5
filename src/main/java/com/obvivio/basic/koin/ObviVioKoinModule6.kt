/*
 * Koin definition binding ReturningUserDataContract to a new ReturningUserDataRepository built
 * with no arguments, so it takes no dependencies from the scope or parameters.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.onboarding.ReturningUserDataRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import returninguser.ReturningUserDataContract

internal object ObviVioKoinModule6 : Function2<Scope, ParametersHolder, ReturningUserDataContract> {
    override fun invoke(scope: Scope, params: ParametersHolder): ReturningUserDataContract =
        ReturningUserDataRepository()
}
