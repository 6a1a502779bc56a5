package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Success is private, so only the class itself can read it.
 */
class SignInResultEvent(private val success: Boolean) : ApiError()
