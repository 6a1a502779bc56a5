/*
 * Adapts a plain Kotlin function into a LiveData-style Observer. Equality and hashing both come
 * from the wrapped function, so two wrappers around one function match.
 */
package com.obvivio.dortarix.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Observers wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter)
            /**
             * This matches any Observer that is also a FunctionAdapter, not only a
             * FunctionObserver, by comparing the two delegates.
             */
            functionDelegate == other.functionDelegate
        else
            false

    override fun hashCode(): Int =
        functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
