/*
 * A titled list of benefit lines for a plan.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class PlanBenefitInfo {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("benefits")
    val benefits: List<String>? = null
}
