package app.chat.models

/**
 * The list, the message and cta are nullable; the availability_msg key appears at this level and
 * again on each expert.
 */
data class ExpertAvailabilityResponse(
    @ed.c("expert_availability")
    val expertAvailability: List<ExpertAvailability>? = null,
    @ed.c("availability_msg")
    val availabilityMsg: String? = null,
    @ed.c("cta")
    val cta: Cta? = null
) {
    /**
     * Absent keys fall back to expertId 0 and both flags false, so a missing status reads as
     * unavailable.
     */
    data class ExpertAvailability(
        @ed.c("expert_name")
        val expertName: String? = null,
        @ed.c("expert_profile_pic")
        val expertProfilePic: String? = null,
        @ed.c("expert_id")
        val expertId: Int = 0,
        @ed.c("availability_msg")
        val availabilityMsg: String? = null,
        @ed.c("availability_status")
        val isAvailable: Boolean = false,
        @ed.c("is_on_vacation")
        val isOnVacation: Boolean = false
    )
}
