package com.obvivio.basic.nps

import com.google.gson.annotations.SerializedName as c

data class NpsEligibilityResponse(
    @c("question_type") val questionType: Int,
    @c("should_show_nps") val shouldShowNps: Boolean,
    @c("contains_flow") val abTestFlow: Boolean,
    @c("plan_name") val planName: String
)
