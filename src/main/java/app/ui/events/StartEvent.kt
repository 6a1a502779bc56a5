package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Fieldless start signal.
 */
class StartEvent : ApiError()
