/*
 * Koin definition building an AppSessionSyncApiController with no dependencies; the scope and
 * parameters are ignored, so each call of invoke yields a fresh controller.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.session.domain.AppSessionSyncApiController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppSessionSyncApiControllerDefinition :
    Function2<Scope, ParametersHolder, AppSessionSyncApiController> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AppSessionSyncApiController {
        return AppSessionSyncApiController()
    }
}
