package app.jalnoto

import com.obvivio.base.events.BaseEvent

/**
 * Adds no members. It only gives BaseEvent a separate type.
 */
class WaterLogUpdatedEvent : BaseEvent()
