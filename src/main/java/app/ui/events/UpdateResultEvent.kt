package app.ui.events

import app.schedule.ApiError

/**
 * IsSuccessful is private; receivers see only the event type.
 */
class UpdateResultEvent(private val isSuccessful: Boolean) : ApiError()
