package app.successresult

import app.schedule.ApiError

/**
 * An ApiError subtype that carries only a success flag.
 */
class SuccessResult(private val success: Boolean) : ApiError()
