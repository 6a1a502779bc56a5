package app.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Outcome event; errorViewType -1 by default when no error view applies.
 */
class ResultWithError(val isSuccess: Boolean, val errorMessage: String = "", val errorViewType: Int = -1) : ApiError()
