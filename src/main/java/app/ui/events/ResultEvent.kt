package app.ui.events

import app.schedule.ApiError

/**
 * Carries only whether the operation succeeded; no payload.
 */
class ResultEvent(val isSuccessful: Boolean) : ApiError()
