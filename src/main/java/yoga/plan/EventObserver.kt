/*
 * Observer that runs its callback only on an event's first delivery.
 */
package yoga.plan

import androidx.lifecycle.Observer

class EventObserver(
    private val onEventUnhandledContent: (Event) -> Unit,
) : Observer<Event> {

    override fun onChanged(value: Event) {
        value.consume()?.let {
            onEventUnhandledContent(it)
        }
    }
}
