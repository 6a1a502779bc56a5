package com.obvivio.basic.koin

import healthconnect.data.HealthDataStore
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent
import y30.HealthDataHelper

internal object HealthDataHelperDefinition : (Scope, DefinitionParameters) -> HealthDataHelper {
    /**
     * Resolves through the global Koin instance, not the given scope, so a HealthDataStore
     * definition must be registered globally.
     */
    override operator fun invoke(scope: Scope, params: DefinitionParameters): HealthDataHelper = KoinJavaComponent.get(HealthDataStore::class.java)
}
