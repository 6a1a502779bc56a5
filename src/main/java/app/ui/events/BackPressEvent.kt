package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Fieldless back press signal.
 */
class BackPressEvent : ApiError()
