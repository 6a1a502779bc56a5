/*
 * Binds FoodLogTrackerContract to the FoodLogTracker object itself, so every resolution yields
 * that same instance and nothing is constructed.
 */
package com.obvivio.basic.koin

import co.FoodLogTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import z80.FoodLogTrackerContract

internal object FoodLogTrackerDefinition : (Scope, ParametersHolder) -> FoodLogTrackerContract {
    override operator fun invoke(scope: Scope, params: ParametersHolder): FoodLogTrackerContract = FoodLogTracker
}
