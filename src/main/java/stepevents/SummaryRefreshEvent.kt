package stepevents

import com.obvivio.base.events.BaseEvent

/**
 * Posted when the steps summary must be reloaded; it carries no data.
 */
class SummaryRefreshEvent : BaseEvent()
