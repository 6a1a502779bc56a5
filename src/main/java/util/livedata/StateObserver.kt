/*
 * Observer that runs the callback only if the ConsumableState has not been consumed already.
 */
package util.livedata

import androidx.lifecycle.Observer

class StateObserver<T>(
    private val onEventUnhandledContent: (ConsumableState<T>) -> Unit
): Observer<ConsumableState<T>> {
    override fun onChanged(value: ConsumableState<T>) {
        value.consume()?.let(onEventUnhandledContent)
    }
}
