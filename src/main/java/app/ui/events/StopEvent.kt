package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Fieldless stop signal.
 */
class StopEvent : ApiError()
