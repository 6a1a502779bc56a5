/*
 * Top-level Gson wrapper whose plan_configs array maps to PlanConfigUS entries.
 */
package com.obvivio.basic.plans.us_showcase_plan

import com.google.gson.annotations.SerializedName

data class USPlanConfig(
    @SerializedName("plan_configs")
    val planConfigs: List<PlanConfigUS>? = null
)
