package com.obvivio.basic.koin

import co.FoodLogTracker
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import z80.FoodLogTrackerContract

/**
 * Binds FoodLogTrackerContract to the FoodLogTracker object, so every call yields the same
 * instance regardless of parameters.
 */
internal object FoodLogTrackerDefinition : (Scope, DefinitionParameters) -> FoodLogTrackerContract {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): FoodLogTrackerContract = FoodLogTracker
}
