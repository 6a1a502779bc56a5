package app.ui.events

import app.schedule.ApiError

/**
 * Fieldless resume signal.
 */
class ResumeEvent : ApiError()
