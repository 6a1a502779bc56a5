package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * IsSuccess is private and unreadable outside this class.
 */
class ConnectivityEvent(private val isSuccess: Boolean) : ApiError()
