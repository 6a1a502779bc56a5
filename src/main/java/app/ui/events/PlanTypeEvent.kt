package app.ui.events

import app.schedule.ApiError

/**
 * PlanType is passed as a raw string with no checks.
 */
class PlanTypeEvent(val planType: String) : ApiError()
