package app.ui.events

import app.schedule.ApiError

/**
 * Fieldless back press signal.
 */
class BackPressEvent : ApiError()
