/*
 * Holds the Gson-bound classes that a JSON reply is parsed into: a top-level response nesting
 * expert, insurance, upcoming-appointment, no-appointment and last-call sections. JSON keys come
 * from @SerializedName, so Kotlin property names can change without affecting parsing. Every
 * property is nullable with a null default, so keys absent from the JSON stay null and callers
 * must check each one.
 */
package app.coach3

import com.google.gson.annotations.SerializedName

data class USZenroViaResponse(
    @SerializedName("expert_info")
    val expertInfo: ExpertInfo? = null,
    @SerializedName("insurance")
    val insurance: InsuranceInfo? = null,
    @SerializedName("upcoming_appointments")
    val upcomingAppointments: List<AppointmentInfo>? = null,
    @SerializedName("no_appointment_info")
    val noAppointmentInfo: NoAppointmentInfo? = null,
    @SerializedName("last_call_summary")
    val lastCallSummary: LastCallSummary? = null
)

data class ExpertInfo(
    @SerializedName("availability_msg")
    val availabilityMsg: String? = null,
    @SerializedName("availability_status")
    val isAvailable: Boolean? = null,
    @SerializedName("expert_id")
    val expertId: Int? = null,
    @SerializedName("expert_name")
    val expertName: String? = null,
    @SerializedName("expert_type")
    val expertType: String? = null,
    @SerializedName("is_on_vacation")
    val isOnVacation: Boolean? = null,
    @SerializedName("profile_pic")
    val profilePic: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null,
    @SerializedName("qualifications")
    val qualifications: List<String>? = null
)

data class InsuranceInfo(
    @SerializedName("provider")
    val provider: String? = null,
    @SerializedName("provider_icon")
    val providerIcon: String? = null,
    @SerializedName("visits_left")
    val visitsLeft: String? = null
)

data class AppointmentInfo(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("meeting_link")
    val meetingLink: String? = null,
    @SerializedName("service_duration_min")
    val serviceDurationMin: Int? = null,
    @SerializedName("start_date")
    val startDate: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("status")
    val statusTag: String? = null
)

data class LastCallSummary(
    @SerializedName("service_duration_min")
    val serviceDurationMin: Int? = null,
    @SerializedName("start_date")
    val startDate: String? = null,
    @SerializedName("appointment_id")
    val callSummaryId: Long? = null
)
