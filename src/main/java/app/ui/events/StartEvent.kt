package app.ui.events

import app.schedule.ApiError

/**
 * Fieldless start signal.
 */
class StartEvent : ApiError()
