/*
 * Gson model for user attribute flags. The fields keep false and null when the JSON omits them.
 */
package com.obvivio.basic.user_attributes

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.low_cost_plan.model.LowCostUpgradeFlow

class UserAttributeData {
    @SerializedName("sp_consultation_show_card")
    val spConsultationShowCard: Boolean = false

    @SerializedName("low_cost_upgrade_flow_deeplink")
    val lowCostUpgradeFlow: LowCostUpgradeFlow? = null

    companion object
}
