/*
 * Holds welcome screen data that Gson maps from snake_case JSON keys. Every field is nullable and
 * defaults to null, so absent keys stay null.
 */
package app.coach.models

import com.google.gson.annotations.SerializedName

data class RdSkuWelcomeDto(
    @SerializedName("appointment_details")
    val appointmentDetails: AppointmentDetails? = null,

    @SerializedName("coach_welcome_message")
    val coachWelcomeMessage: CoachWelcomeMessage? = null,

    @SerializedName("welcome_title")
    val welcomeTitle: String? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,

    @SerializedName("brand_logo")
    val brandLogo: String? = null
)
