/*
 * Lets a Kotlin function act as a LiveData Observer whose identity is the wrapped function.
 */
package com.obvivio.basic.dashboard.new_gen

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapter for function observers.
 */
private class FunctionObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)

    override fun equals(other: Any?): Boolean {
        // This is equal to any Observer that is also a FunctionAdapter wrapping the same function,
        // so two adapters around one lambda count as the same observer.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.functionDelegate
        }
        return false
    }

    /**
     * Hashes the wrapped function to stay consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
