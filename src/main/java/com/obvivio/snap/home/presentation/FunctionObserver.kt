package com.obvivio.snap.home.presentation

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to [function]; two such observers are equal
 * when they wrap the same function.
 */
private class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override val functionDelegate: Function<*> get() = function

    /**
     * Equality goes through functionDelegate, so an observer wrapping the same lambda matches
     * another FunctionAdapter observer, letting removal find it.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    /**
     * Hash matches equals by using the same delegate.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
