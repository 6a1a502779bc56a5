package app.diet.plan

import app.schedule.ApiError

/**
 * Carries no fields of its own beyond what ApiError provides.
 */
class DietPlanError : ApiError()
