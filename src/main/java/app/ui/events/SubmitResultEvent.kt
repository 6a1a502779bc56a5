package app.ui.events

import app.schedule.ApiError

/**
 * IsSuccessful is private and not readable by receivers.
 */
class SubmitResultEvent(private val isSuccessful: Boolean) : ApiError()
