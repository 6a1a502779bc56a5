package app.ui.events

import com.obvivio.base.events.BaseEvent

/**
 * Asks the open group chat to scroll to the message at [position] (the message with
 * [messageKey], when known); [execute] posts it on the event bus.
 */
class ScrollToMessageTask @JvmOverloads constructor(
    val position: Int,
    val messageKey: String? = null
) : BaseEvent() {

    fun execute() {
        post()
    }
}
