package com.obvivio.basic.events

import com.obvivio.base.events.BaseEvent

/** Posted when the plans were fetched again (PlanRepository.fetchPlans) and stored. */
class PlanRefreshEvent(val success: Boolean) : BaseEvent()
