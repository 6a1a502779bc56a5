/*
 * Groups the coach selection, call confirmation, coach detail and testimonial sections that Gson
 * reads from one JSON object. A missing key leaves its section null.
 */
package com.obvivio.basic.free_consultations.questions_flow.data.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, two instances with equal sections compare equal.
 */
data class CommonLowCostAndFcConfig(
    @SerializedName("coach_selection_config") val ralreRiaConfig: RalreRiaConfig? = null,
    @SerializedName("call_confirmation_config") val callConfirmationConfig: FcCallConfirmationConfig? = null,
    @SerializedName("coach_detail_config") val coachDetailConfig: FcCoachDetailsConfig? = null,
    @SerializedName("testimonial") val testimonial: SpTestimonial? = null,
)
