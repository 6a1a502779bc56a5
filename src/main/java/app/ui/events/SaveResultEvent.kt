package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Carries only the save outcome flag.
 */
class SaveResultEvent(val isSuccessful: Boolean) : ApiError()
