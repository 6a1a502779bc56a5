package app.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Event for showing an error view; message defaults to empty.
 */
class ErrorState(val errorViewType: Int, val errorMessage: String = "") : ApiError()
