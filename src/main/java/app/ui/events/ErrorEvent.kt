package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Fieldless error signal with no details attached.
 */
class ErrorEvent : ApiError()
