/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped lambda. Two
 * wrappers of the same lambda, or any FunctionAdapter Observer with that delegate, compare equal.
 */
package com.obvivio.basic.plans.plan_showcase

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Adapts a plain lambda into an androidx.lifecycle.Observer.
private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) { function(value) }
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
