package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted once a DIY plan has been activated after payment; the plan details screen then opens
 * the payment success screen.
 */
class DiyPlanActivatedEvent : BaseEvent()
