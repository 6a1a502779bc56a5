package app.sync.model

/**
 * Serialized under the key pending_event_ids; the list is sent as given.
 */
class PendingEventRequest(
    @ed.c("pending_event_ids") private val id: List<Long>
)
