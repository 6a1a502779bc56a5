/*
 * Holds the response of the user_attr GET as mapped by Gson. A field missing from the JSON keeps
 * its default of false or null.
 */
package app.userattr

import androidx.compose.runtime.internal.StabilityInferred
import app.lowcost.LowCostUpgradeFlow
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
class ConfigResponse {

    @SerializedName("sp_consultation_show_card")
    val showConsultationCard: Boolean = false

    @SerializedName("low_cost_upgrade_flow_deeplink")
    val lowCostUpgradeDeeplink: LowCostUpgradeFlow? = null

    companion object
}
