package app.diet.plan

import com.obvivio.base.events.BaseEvent

/**
 * Carries no fields of its own beyond what BaseEvent provides.
 */
class DietPlanError : BaseEvent()
