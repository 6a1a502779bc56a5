/*
 * Koin definition that answers ItemCallbacksContract with a newly constructed ItemCallbacks on
 * every call, taking nothing from the scope or parameters.
 */
package com.obvivio.basic.koin

import callbackcontract.ItemCallbacksContract
import callbacks.ItemCallbacks
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObviVioKoinModule55 : Function2<Scope, ParametersHolder, ItemCallbacksContract> {
    override fun invoke(scope: Scope, params: ParametersHolder): ItemCallbacksContract = ItemCallbacks()
}
