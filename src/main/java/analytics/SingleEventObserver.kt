/*
 * Calls the lambda only the first time an event is seen. Redelivery to this observer yields null
 * and is skipped.
 */
package analytics

import androidx.lifecycle.Observer

class SingleEventObserver<T>(private val onDataChanged: (T) -> Unit) : Observer<SingleEvent<out T>> {

    override fun onChanged(value: SingleEvent<out T>) {
        value.getContentIfNotHandled()?.let { onDataChanged.invoke(it) }
    }
}
