package app.successresult

import com.obvivio.base.events.BaseEvent

/**
 * A BaseEvent subtype that carries only a success flag.
 */
class SuccessResult(private val success: Boolean) : BaseEvent()
