package app.sync.model

/**
 * Both fields are only written by deserialization, since their setters are private.
 */
class PendingEvent {
        @ed.c("pending_event_id") var pendingEventId: Long = 0
            private set

        @ed.c("data") var data: HashMap<String, String>? = null
            private set
    }
