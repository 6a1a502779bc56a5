package app.journey

import com.obvivio.base.events.BaseEvent

/**
 * Journey screen response.
 */
class JourneyScreenResponse : BaseEvent()
