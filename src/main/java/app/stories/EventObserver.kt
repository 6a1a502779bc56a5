/*
 * LiveData observer that passes each event to the callback only on its first delivery and skips
 * events already handled.
 */
package app.stories

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (Event<T>) -> Unit) :
    Observer<Event<T>> {

    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
