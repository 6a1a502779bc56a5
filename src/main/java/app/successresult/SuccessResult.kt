package app.successresult

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * An ApiError subtype that carries only a success flag.
 */
class SuccessResult(private val success: Boolean) : ApiError()
