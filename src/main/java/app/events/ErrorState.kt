package app.events

import app.schedule.ApiError

/**
 * Event for showing an error view; message defaults to empty.
 */
class ErrorState(val errorViewType: Int, val errorMessage: String = "") : ApiError()
