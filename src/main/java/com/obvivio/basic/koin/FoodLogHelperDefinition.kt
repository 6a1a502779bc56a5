/*
 * Koin definition answering requests for FoodLogHelper with a new FoodLogUtils, built without
 * dependencies; scope and parameters are unused.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.utils.FoodLogUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import foodlog.FoodLogHelper

internal object FoodLogHelperDefinition : Function2<Scope, ParametersHolder, FoodLogHelper> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): FoodLogHelper {
        return FoodLogUtils()
    }
}
