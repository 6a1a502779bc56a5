/*
 * Serves HealthDataHelper by fetching HealthDataStore from the global Koin context instead of the
 * given scope, so HealthDataStore must implement HealthDataHelper and be registered globally.
 */
package com.obvivio.basic.koin

import healthconnect.data.HealthDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent
import y30.HealthDataHelper

internal object HealthDataHelperDefinition : (Scope, ParametersHolder) -> HealthDataHelper {
    override operator fun invoke(scope: Scope, params: ParametersHolder): HealthDataHelper = KoinJavaComponent.get(HealthDataStore::class.java)
}
