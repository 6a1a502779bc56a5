package com.obvivio.basic.plans.api

import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.PlansV3EachPlan

/** A screen of one plan (CategoryPlansBaseActivity's): told once the plan and its month are resolved. */
interface PlanArgsReceiver {
    fun onPlanReady(plan: PlansV3EachPlan, availableMonth: AvailableMonth)
}
