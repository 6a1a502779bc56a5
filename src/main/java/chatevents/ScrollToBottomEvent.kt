package chatevents

import com.obvivio.base.events.BaseEvent

/**
 * Asks the open group chat to scroll to its newest message.
 */
class ScrollToBottomEvent : BaseEvent()
