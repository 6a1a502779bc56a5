package app.ui.events

import com.obvivio.base.events.BaseEvent

/**
 * BaseEvent subclass with no fields, identified solely by its class type.
 */
class MarkerEvent : BaseEvent()
