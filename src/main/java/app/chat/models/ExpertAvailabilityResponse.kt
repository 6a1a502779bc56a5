/*
 * Expert availability response: a list of experts with each one's status, plus an overall message
 * and call-to-action.
 */
package app.chat.models

import com.google.gson.annotations.SerializedName

data class ExpertAvailabilityResponse(
    @SerializedName("expert_availability")
    val expertAvailability: List<ExpertAvailability>? = null,
    @SerializedName("availability_msg")
    val availabilityMsg: String? = null,
    @SerializedName("cta")
    val cta: Cta? = null
) {
    /**
     * Per-expert entry. Every parameter has a default, so Gson uses the no-arg constructor. A
     * missing expert_id reads as 0, and missing flags read as unavailable and not on vacation.
     */
    data class ExpertAvailability(
        @SerializedName("expert_name")
        val expertName: String? = null,
        @SerializedName("expert_profile_pic")
        val expertProfilePic: String? = null,
        @SerializedName("expert_id")
        val expertId: Int = 0,
        @SerializedName("availability_msg")
        val availabilityMsg: String? = null,
        @SerializedName("availability_status")
        val isAvailable: Boolean = false,
        @SerializedName("is_on_vacation")
        val isOnVacation: Boolean = false
    )
}
