package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Fieldless resume signal.
 */
class ResumeEvent : ApiError()
