package app.ui.events

import app.schedule.ApiError

/**
 * Fieldless stop signal.
 */
class StopEvent : ApiError()
