/*
 * Calls the lambda only with content not yet handled, so a redelivered Event is skipped.
 */
package analytics

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<out T>> {

    override fun onChanged(value: Event<out T>) {
        value.getContentIfNotHandled()?.let { onEventUnhandledContent.invoke(it) }
    }
}
