/*
 * Constructs a fresh HealthDataSource with no arguments on each invocation; the scope and
 * parameters go unused.
 */
package com.obvivio.basic.koin

import gg.HealthDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HealthDataSourceDefinition : (Scope, ParametersHolder) -> HealthDataSource {
    override operator fun invoke(scope: Scope, params: ParametersHolder): HealthDataSource = HealthDataSource()
}
