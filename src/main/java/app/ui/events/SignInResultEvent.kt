package app.ui.events

import app.schedule.ApiError

/**
 * Success is private, so only the class itself can read it.
 */
class SignInResultEvent(private val success: Boolean) : ApiError()
