package events

import com.obvivio.base.events.BaseEvent

/**
 * Asks the plans screen to render its plans again from what it holds.
 */
class PlansRefreshEvent : BaseEvent()
