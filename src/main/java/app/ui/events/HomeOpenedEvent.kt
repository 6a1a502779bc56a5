package app.ui.events

import com.obvivio.base.events.BaseEvent

/**
 * BaseEvent subclass with no fields; the event's type is its only content.
 */
class HomeOpenedEvent : BaseEvent()
