package chatevents

import com.obvivio.base.events.BaseEvent

/**
 * Tells the open group chat that its group is connected, so the loader goes.
 */
class HideLoadingEvent : BaseEvent()
