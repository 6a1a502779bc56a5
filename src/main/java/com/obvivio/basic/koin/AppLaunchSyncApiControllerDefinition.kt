/*
 * Koin definition building an AppLaunchSyncApiController with no dependencies; scope and
 * parameters go unused, and obviVioKoinModule's single registration keeps one shared instance.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.analytics.AppLaunchSyncApiController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppLaunchSyncApiControllerDefinition :
    Function2<Scope, ParametersHolder, AppLaunchSyncApiController> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AppLaunchSyncApiController {
        return AppLaunchSyncApiController()
    }
}
