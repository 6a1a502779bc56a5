/*
 * Returns the FoodSearchUtils object itself as the FoodSearchHelper, so every resolution yields
 * that same single instance whatever the scope or parameters.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.foodsearch.FoodSearchUtils
import com.obvivio.basic.foodsearch.FoodSearchHelper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObviVioKoinModule56 : Function2<Scope, ParametersHolder, FoodSearchHelper> {
    override fun invoke(scope: Scope, params: ParametersHolder): FoodSearchHelper = FoodSearchUtils
}
