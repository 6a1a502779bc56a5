package app.events

import app.schedule.ApiError

/**
 * Event asking observers to reload; forceRefresh defaults to false.
 */
class RefreshRequest(private val forceRefresh: Boolean = false) : ApiError()
