/*
 * Gson request body for feedback on an expert's plan; the optional rating comment and chip list
 * are sent as nulls when missing.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

data class PlanFeedbackPostBody(
    @SerializedName("expert_username") val expertUsername: String,
    @SerializedName("plan_type") val planType: String,
    @SerializedName("user_feedback") val userFeedback: String?,
    @SerializedName("user_rating") val userRating: Int,
    @SerializedName("extra_info") val extraInfo: ExtraInfo?
) {
    /**
     * Serialized as a nested object under extra_info, not flattened into the parent.
     */
    data class ExtraInfo(
        @SerializedName("feedback_list") val feedbackList: List<String>?
    )
}
