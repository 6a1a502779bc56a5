package com.obvivio.basic.events

import com.obvivio.base.events.BaseEvent

/**
 * Posted when the user's plan changes. No payload: receivers re-read the plan state they need
 * (PlanStateViewModel refreshes its count from the cache).
 */
class PlanChangedEvent : BaseEvent()
