package app.ui.events

import com.obvivio.base.events.BaseEvent

/**
 * Fieldless event: the day's logged macros changed (a food log was added, edited or removed); the
 * macro cards load their numbers again.
 */
class MacroDataChangedEvent : BaseEvent()
