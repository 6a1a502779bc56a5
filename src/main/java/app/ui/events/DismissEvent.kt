package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Fieldless event signalling a dismiss; no data travels with it.
 */
class DismissEvent : ApiError()
