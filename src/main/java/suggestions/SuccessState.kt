package suggestions

import app.schedule.ApiError

/**
 * The flag is private and has no getter, so callers can only distinguish this state by its type.
 */
class SuccessState(private val isSuccess: Boolean) : ApiError()
