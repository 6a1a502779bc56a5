package app.journey

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Journey screen response.
 */
class JourneyScreenResponse : ApiError()
