/*
 * JSON request body for regenerating a diet plan: a start date, one reason string, free-text other
 * reason and the previous request id.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class ReGenerateDietPlanPostBody(
    @SerializedName("start_date")
    val date: String,

    @SerializedName("regeneration_reason")
    val reasons: String,

    @SerializedName("regeneration_other_reason")
    val otherReason: String,

    @SerializedName("previous_request_id")
    val previousRequestId: String,

)
