/*
 * Bundles sorted chat events under an id taken from the shared counter by default.
 */
package event.batch

import chat.events.ChatEvent

class EventBatch(
    val id: Int = idCounter.incrementAndGet(),
    val sortedEvents: List<ChatEvent>,
    val isFromHistorySync: Boolean
) {
    val size = sortedEvents.size
    val notFromHistorySync = isFromHistorySync.not()
}
