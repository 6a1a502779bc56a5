package app.sync.model

/**
 * A missing data key leaves events null rather than an empty list.
 */
class SyncResponse(
    @ed.c("data") val events: List<PendingEvent>? = null
)
