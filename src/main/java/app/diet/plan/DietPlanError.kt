package app.diet.plan

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Carries no fields of its own beyond what ApiError provides.
 */
class DietPlanError : ApiError()
