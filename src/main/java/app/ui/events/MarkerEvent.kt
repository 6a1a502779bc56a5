package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Fieldless event; receivers match on the class, not on data.
 */
class MarkerEvent : ApiError()
