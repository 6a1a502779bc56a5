/*
 * Constructs a fresh HealthDataStore with no arguments on each invocation; the scope and
 * parameters go unused.
 */
package com.obvivio.basic.koin

import healthconnect.data.HealthDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HealthDataStoreDefinition : (Scope, ParametersHolder) -> HealthDataStore {
    override operator fun invoke(scope: Scope, params: ParametersHolder): HealthDataStore = HealthDataStore()
}
