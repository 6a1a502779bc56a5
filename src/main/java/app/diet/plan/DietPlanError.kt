package app.diet.plan

import com.obvivio.base.events.BaseEvent

/**
 * Carries no fields of its own beyond what ApiError provides.
 */
class DietPlanError : BaseEvent()
