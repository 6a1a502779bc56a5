/*
 * Adapts a plain lambda into a LiveData Observer and exposes the lambda as its function delegate,
 * which equality and hashing then use.
 */
package com.obvivio.basic.onboarding.views

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** LiveData observer that delegates to a function. */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Equal to any Observer that is also a FunctionAdapter whose delegate equals this lambda.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() = getFunctionDelegate().hashCode()
}
