package com.obvivio.basic.payment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * An [Observer] that forwards every value to [function]; two such observers are equal
 * when they wrap the same function.
 */
internal class FunctionAdapterObserver(private val function: Function1<Any?, Unit>) :
        Observer<Any?>, FunctionAdapter {
    /**
     * @return the wrapped function.
     */
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Every value, including null, is passed straight to the wrapped function.
     */
    override fun onChanged(value: Any?) {
        function(value)
    }
    /**
     * The hash comes from the delegate, matching equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal, even a
     * different wrapper instance.
     */
    override fun equals(other: Any?): Boolean =
        when {
            other is Observer<*> && other is FunctionAdapter ->
                functionDelegate == other.functionDelegate
            else -> false
        }
}
