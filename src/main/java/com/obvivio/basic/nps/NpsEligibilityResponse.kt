/*
 * Gson model of the NPS config reply; the Kotlin name abTestFlow maps to the JSON key
 * contains_flow.
 */
package com.obvivio.basic.nps

import com.google.gson.annotations.SerializedName

data class NpsEligibilityResponse(
    @SerializedName("question_type") val questionType: Int,
    @SerializedName("should_show_nps") val shouldShowNps: Boolean,
    @SerializedName("contains_flow") val abTestFlow: Boolean,
    @SerializedName("plan_name") val planName: String
)
