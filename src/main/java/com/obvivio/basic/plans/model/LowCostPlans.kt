/*
 * Pairs a page position with an optional list of low-cost plans, parsed by Gson.
 */
package com.obvivio.basic.plans.model

import com.obvivio.basic.low_cost_plan.model.LowCostPlan

import com.google.gson.annotations.SerializedName

class LowCostPlans(
    @SerializedName("page_order") val pageOrder: Int,
    @SerializedName("plans") val plans: List<LowCostPlan>? = null
)
