package app.coach.models

import com.google.gson.annotations.SerializedName as c

/**
 * Every field defaults to null, so any key may be missing from the response.
 */
data class RdSkuWelcomeDto(
    @c("appointment_details")
    val appointmentDetails: AppointmentDetails? = null,

    @c("coach_welcome_message")
    val coachWelcomeMessage: CoachWelcomeMessage? = null,

    @c("welcome_title")
    val welcomeTitle: String? = null,

    @c("subtitle")
    val subtitle: String? = null,

    @c("brand_logo")
    val brandLogo: String? = null
)
