/*
 * Gson model pairing an optional deeplink with an optional numeric flow type.
 */
package com.obvivio.basic.low_cost_plan.model

import com.google.gson.annotations.SerializedName

data class LowCostUpgradeFlow(
    @SerializedName("deeplink")
    val deeplink: String? = null,
    @SerializedName("flow_type")
    val flowType: Int? = null
)
