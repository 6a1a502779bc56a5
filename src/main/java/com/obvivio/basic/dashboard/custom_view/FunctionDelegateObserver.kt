/*
 * Wraps a plain Kotlin function as a LiveData Observer that passes each value to it. Equality and
 * hash code come from the wrapped function, so two adapters around the same function compare
 * equal.
 */
package com.obvivio.basic.dashboard.custom_view

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionDelegateObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override val functionDelegate get() = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
           other is FunctionAdapter &&
           functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
