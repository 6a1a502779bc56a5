package app.ui.events

import app.schedule.ApiError

/**
 * A success event that still carries a flag, which can be false.
 */
class ApiSuccessEvent(val isSuccess: Boolean) : ApiError()
