package app.ui.events

import app.schedule.ApiError

/**
 * Fieldless close signal.
 */
class CloseEvent : ApiError()
