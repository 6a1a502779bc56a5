/*
 * Defers the FoodLogUtils2 lookup until invoke is called. Each call repeats the lookup with the
 * same stored qualifier and parameter definition.
 */
package com.obvivio.basic.activities

import android.content.ComponentCallbacks
import app.placeholder.FoodLogUtils2
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves FoodLogUtils2 from the Koin container of the given callbacks.
class FoodSearchInjectLambda(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: ParametersDefinition?) : Function0<FoodLogUtils2> {
    override fun invoke(): FoodLogUtils2 = wn1.a_2.a(callbacks).e(FoodLogUtils2::class, qualifier, function)
}
