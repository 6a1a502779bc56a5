package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted when the cached plan carousels change; the plans screen reloads its carousel from the
 * cache.
 */
class CarouselUpdatedEvent : BaseEvent()
