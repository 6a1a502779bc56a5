package obevent

import com.obvivio.base.events.BaseEvent

/**
 * Sent once per ob url fetch: isSuccess tells whether a url came back.
 */
class ObUrlEvent(val isSuccess: Boolean) : BaseEvent()
