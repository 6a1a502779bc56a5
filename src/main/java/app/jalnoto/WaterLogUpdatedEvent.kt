package app.jalnoto

import app.schedule.ApiError

/**
 * Adds no members. It only gives ApiError a separate type.
 */
class WaterLogUpdatedEvent : ApiError()
