/*
 * Gson model of expert availability: a list of experts with a shared message. Each entry carries
 * its own message and flags, and these default to false or 0 when absent.
 */
package com.obvivio.basic.unified_coach_chat.data.model

import com.google.gson.annotations.SerializedName

data class ExpertAvailabilityResponse(
    @SerializedName("expert_availability") val expertAvailability: List<ExpertAvailability>? = null,
    @SerializedName("availability_msg") val availabilityMsg: String? = null,
) {

    data class ExpertAvailability(
        @SerializedName("expert_name") val expertName: String? = null,
        @SerializedName("expert_profile_pic") val expertProfilePic: String? = null,
        @SerializedName("expert_id") val expertId: Int = 0,
        @SerializedName("availability_msg") val availabilityMsg: String? = null,
        @SerializedName("availability_status") val isAvailable: Boolean = false,
        @SerializedName("is_on_vacation") val isOnVacation: Boolean = false,
    )

}
