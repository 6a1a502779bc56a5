package ai.dietplan

import com.google.gson.annotations.SerializedName as c

data class ReGenerateDietPlanPostBody(
    @c("start_date")
    val date: String,

    @c("regeneration_reason")
    val reasons: String,

    @c("regeneration_other_reason")
    val otherReason: String,

    @c("previous_request_id")
    val previousRequestId: String,

)
