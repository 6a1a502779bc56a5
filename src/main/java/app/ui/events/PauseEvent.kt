package app.ui.events

import com.obvivio.base.events.BaseEvent

/**
 * BaseEvent subclass with no fields; its type is all it carries.
 */
class PauseEvent : BaseEvent()
