/*
 * Supplies ApiHelper by constructing ApiHelperImpl with no arguments on each invocation; the Koin
 * scope and parameters passed in are ignored.
 */
package com.obvivio.basic.koin

import apihelper.ApiHelper
import com.obvivio.basic.helpers.ApiHelperImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObviVioKoinModule7 : Function2<Scope, ParametersHolder, ApiHelper> {
    override fun invoke(scope: Scope, params: ParametersHolder): ApiHelper {
        return ApiHelperImpl()
    }
}
