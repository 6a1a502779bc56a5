package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Fieldless pause signal.
 */
class PauseEvent : ApiError()
