package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Fieldless close signal.
 */
class CloseEvent : ApiError()
