package com.obvivio.basic.koin

import com.obvivio.basic.elsalor.LanleTorHelperImpl
import g90.LanleTorHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that binds LanleTorHelper to the LanleTorHelperImpl object, so every
 * resolution returns that one instance.
 */
internal object LanleTorHelperDefinition : (Scope, ParametersHolder) -> LanleTorHelper {
    override operator fun invoke(scope: Scope, params: ParametersHolder): LanleTorHelper = LanleTorHelperImpl
}
