/*
 * Wraps a Kotlin function as a lifecycle Observer, forwarding each onChanged value to it and
 * exposing the function as the adapter's delegate.
 */
package com.obvivio.food_ui.food_logs.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Observer that passes every value it receives to the given function. */
internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two observers are equal when both adapt the same function object, so a fresh wrapper around
     * an earlier function compares equal, and hashCode matches.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
