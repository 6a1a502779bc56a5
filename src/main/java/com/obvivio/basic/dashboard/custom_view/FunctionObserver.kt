/*
 * Wraps a function as an Observer whose equality and hash come from that function, so two wrappers
 * around the same function count as the same observer.
 */
package com.obvivio.basic.dashboard.custom_view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?) =
            other is Observer<*> &&
                    other is FunctionAdapter &&
                    functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
