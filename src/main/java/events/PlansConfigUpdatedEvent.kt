package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted when the plans config has been fetched again; the plans screen reloads its carousel.
 */
class PlansConfigUpdatedEvent : BaseEvent()
