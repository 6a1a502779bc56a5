package app.ui.events

import app.schedule.ApiError

/**
 * IsSuccess is private and unreadable outside this class.
 */
class ConnectivityEvent(private val isSuccess: Boolean) : ApiError()
