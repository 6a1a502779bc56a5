package app.ui.events

import app.schedule.ApiError

/**
 * Carries only the save outcome flag.
 */
class SaveResultEvent(val isSuccessful: Boolean) : ApiError()
