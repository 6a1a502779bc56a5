package app.successresult

import com.obvivio.base.events.BaseEvent

/**
 * An ApiError subtype that carries only a success flag.
 */
class SuccessResult(private val success: Boolean) : BaseEvent()
