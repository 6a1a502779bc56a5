/*
 * Adapts a Kotlin function into an Observer that calls it with each value; equality and hash
 * follow the wrapped function.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class DelegatingObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        // Matching by function lets removeObserver find an observer registered through a different
        // wrapper of the same function.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
