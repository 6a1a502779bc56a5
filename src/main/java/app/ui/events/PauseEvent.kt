package app.ui.events

import app.schedule.ApiError

/**
 * Fieldless pause signal.
 */
class PauseEvent : ApiError()
