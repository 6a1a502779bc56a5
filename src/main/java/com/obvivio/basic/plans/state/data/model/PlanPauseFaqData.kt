package com.obvivio.basic.plans.state.data.model

import com.google.gson.annotations.SerializedName

/** The plan pause FAQ: what happens next once the plan is paused, and the questions with their answers. */
data class PlanPauseFaqData(
    @SerializedName("next_steps") val nextSteps: List<String>? = null,
    @SerializedName("faqs") val faqs: List<PlanPauseFaq>? = null
)

data class PlanPauseFaq(
    @SerializedName("question") val question: String? = null,
    @SerializedName("answer") val answer: String? = null
)
