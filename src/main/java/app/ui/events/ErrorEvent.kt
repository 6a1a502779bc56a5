package app.ui.events

import app.schedule.ApiError

/**
 * Fieldless error signal with no details attached.
 */
class ErrorEvent : ApiError()
