package app.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Event with no payload, signalling there is nothing to display.
 */
class EmptyState : ApiError()
