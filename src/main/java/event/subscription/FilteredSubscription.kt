/*
 * Forwards chat events that pass a filter to a listener until disposed.
 */
package event.subscription

import chat.events.ChatEvent
import listener.EventListener

open class FilteredSubscription(
    private val filter: (ChatEvent) -> Boolean,
    listener: EventListener<ChatEvent>
) : EventSubscriber {

    /**
     * Volatile so that a dispose on one thread is seen by onEvent on another.
     */
    @Volatile
    private var disposed: Boolean = false
    @Volatile
    private var listener: EventListener<ChatEvent>?
    private var onDispose: () -> Unit = { }

    init {
        this.listener = listener
    }

    open fun setDisposed(disposed: Boolean) {
        this.disposed = disposed
    }

    final override fun onEvent(event: ChatEvent) {
        // After dispose, or when the filter rejects the event, nothing reaches the listener.
        if (isDisposed || filter(event).not()) return
        try {
            listener?.onEvent(event)
        } finally {
            onDispose()
        }
    }

    override fun dispose() {
        setDisposed(true)
        // Dropping the listener releases it; an onEvent already past the check then calls nothing.
        this.listener = null
    }

    override val isDisposed: Boolean get() = disposed
}
