package app.ui.events

import app.schedule.ApiError

/**
 * IsApiSuccessful is var and may change after posting.
 */
class FetchResultEvent(var isApiSuccessful: Boolean) : ApiError()
