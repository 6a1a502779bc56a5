package app.lowcost

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields default to null, so a payload missing either key still builds.
 */
data class LowCostUpgradeFlow(
    @c("deeplink")
    val deeplink: String? = null,
    @c("flow_type")
    val flowType: Int? = null
)
