/*
 * Wraps a Kotlin lambda as a LiveData Observer and exposes the lambda through FunctionAdapter, so
 * that two wrappers around the same lambda compare equal and hash alike.
 */
package com.obvivio.basic.low_cost_plan.view.activity

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equality looks only at the delegated functions, so a new wrapper around the same lambda
     * counts as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() ==
                other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
