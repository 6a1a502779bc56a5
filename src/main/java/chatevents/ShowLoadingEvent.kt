package chatevents

import com.obvivio.base.events.BaseEvent

/**
 * Tells the open group chat to show its loader while the group connects.
 */
class ShowLoadingEvent : BaseEvent()
