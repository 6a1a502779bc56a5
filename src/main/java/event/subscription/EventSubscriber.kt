/*
 * A disposable receiver that is handed chat events.
 */
package event.subscription

import chat.events.ChatEvent

interface EventSubscriber : Disposable {
    fun onEvent(event: ChatEvent)
}
