/*
 * Gson-mapped deeplink and flow_type fields; both default to null.
 */
package app.lowcost

import com.google.gson.annotations.SerializedName

data class LowCostUpgradeFlow(
    @SerializedName("deeplink")
    val deeplink: String? = null,
    @SerializedName("flow_type")
    val flowType: Int? = null
)
