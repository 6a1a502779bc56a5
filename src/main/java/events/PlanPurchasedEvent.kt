package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted (sticky) after a plan purchase; the plans screen re-reads the cached plans and removes
 * the event.
 */
class PlanPurchasedEvent : BaseEvent()
