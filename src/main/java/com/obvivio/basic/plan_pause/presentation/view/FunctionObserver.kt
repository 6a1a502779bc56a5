/*
 * Wraps a Kotlin function as a lifecycle Observer that forwards each value to it, with equality
 * and hash code taken from the wrapped function, so two wrappers around the same function compare
 * equal.
 */
package com.obvivio.basic.plan_pause.presentation.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any object that is both an Observer and a FunctionAdapter counts as equal when its
        // function delegate equals this one's.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
