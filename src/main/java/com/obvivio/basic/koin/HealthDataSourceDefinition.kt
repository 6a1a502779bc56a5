package com.obvivio.basic.koin

import gg.HealthDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object HealthDataSourceDefinition : (Scope, DefinitionParameters) -> HealthDataSource {
    /**
     * Builds a new HealthDataSource each time Koin calls this definition; it takes no
     * dependencies.
     */
    override operator fun invoke(scope: Scope, params: DefinitionParameters): HealthDataSource = HealthDataSource()
}
