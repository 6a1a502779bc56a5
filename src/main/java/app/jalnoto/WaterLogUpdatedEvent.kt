package app.jalnoto

import com.obvivio.base.events.BaseEvent

/**
 * Adds no members. It only gives ApiError a separate type.
 */
class WaterLogUpdatedEvent : BaseEvent()
