/*
 * Holds the same four sections as CommonLowCostAndFcConfig, plus offer text, a maximum coach count
 * and separate single- and multi-coach text sets, each read from its snake_case key.
 */
package com.obvivio.basic.free_consultations.questions_flow.data.model

import com.google.gson.annotations.SerializedName

/**
 * This is not a data class, so instances compare by identity.
 */
class CommonSpAndFcConfig(
    @SerializedName("offer_text") val offerText: String? = null,
    @SerializedName("max_coach") val maxCoach: Int? = null,
    @SerializedName("single_coach_config") val singleCoachConfig: FcCoachConfig? = null,
    @SerializedName("multi_coach_config") val multiCoachConfig: FcCoachConfig? = null,
    @SerializedName("coach_detail_config") val coachDetailConfig: FcCoachDetailsConfig? = null,
    @SerializedName("call_confirmation_config") val callConfirmationConfig: FcCallConfirmationConfig? = null,
    @SerializedName("coach_selection_config") val ralreRiaConfig: RalreRiaConfig? = null,
    @SerializedName("testimonial") val testimonial: SpTestimonial? = null,
)
