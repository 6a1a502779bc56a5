/*
 * Describes one upcoming appointment parsed with Gson, mapping snake_case JSON keys onto Kotlin
 * properties via SerializedName.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves null. Primary and secondary
 * CTAs each pair text with a deeplink, and coach_profile_img_url maps to welriNexImgUrl.
 */
data class UpcomingAppointmentData(
    @SerializedName("appointment_id")
    val appointmentId: Long?,

    @SerializedName("expert_id")
    val expertId: Int?,

    @SerializedName("coach_name")
    val coachName: String?,

    @SerializedName("coach_profile_img_url")
    val welriNexImgUrl: String?,

    @SerializedName("coach_qualification")
    val coachQualification: String?,

    @SerializedName("appointment_time")
    val appointmentTime: String?,

    @SerializedName("appointment_description")
    val appointmentDescription: String?,

    @SerializedName("appointment_status_label")
    val appointmentStatusLabel: String?,

    @SerializedName("primary_cta_text")
    val primaryCtaText: String?,

    @SerializedName("primary_cta_deeplink")
    val primaryCtaDeeplink: String?,

    @SerializedName("secondary_cta_text")
    val secondaryCtaText: String?,

    @SerializedName("secondary_cta_deeplink")
    val secondaryCtaDeeplink: String?,

    @SerializedName("meeting_link")
    val meetingLink: String?
)
