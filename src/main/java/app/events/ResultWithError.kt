package app.events

import app.schedule.ApiError

/**
 * Outcome event; errorViewType -1 by default when no error view applies.
 */
class ResultWithError(val isSuccess: Boolean, val errorMessage: String = "", val errorViewType: Int = -1) : ApiError()
