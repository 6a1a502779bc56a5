package app.ui.events

import com.obvivio.base.events.BaseEvent

/**
 * Sent once per ob url fetch: isSuccess tells whether a url came back (private, unread outside this class).
 */
class ConnectivityEvent(private val isSuccess: Boolean) : BaseEvent()
