package app.coach3

/**
 * Every field defaults to null so a payload that leaves out any key still parses; callers must
 * null-check each section before use.
 */
data class USZenroViaResponse(
    @ed.c("expert_info")
    val expertInfo: ExpertInfo? = null,
    @ed.c("insurance")
    val insurance: InsuranceInfo? = null,
    @ed.c("upcoming_appointments")
    val upcomingAppointments: List<AppointmentInfo>? = null,
    @ed.c("no_appointment_info")
    val noAppointmentInfo: NoAppointmentInfo? = null,
    @ed.c("last_call_summary")
    val lastCallSummary: LastCallSummary? = null
)

data class ExpertInfo(
    @ed.c("availability_msg")
    val availabilityMsg: String? = null,
    @ed.c("availability_status")
    val isAvailable: Boolean? = null,
    @ed.c("expert_id")
    val expertId: Int? = null,
    @ed.c("expert_name")
    val expertName: String? = null,
    @ed.c("expert_type")
    val expertType: String? = null,
    @ed.c("is_on_vacation")
    val isOnVacation: Boolean? = null,
    @ed.c("profile_pic")
    val profilePic: String? = null,
    @ed.c("deeplink")
    val deeplink: String? = null,
    @ed.c("qualifications")
    val qualifications: List<String>? = null
)

data class InsuranceInfo(
    @ed.c("provider")
    val provider: String? = null,
    @ed.c("provider_icon")
    val providerIcon: String? = null,
    @ed.c("visits_left")
    val visitsLeft: String? = null
)

data class AppointmentInfo(
    @ed.c("id")
    val id: Long? = null,
    @ed.c("meeting_link")
    val meetingLink: String? = null,
    @ed.c("service_duration_min")
    val serviceDurationMin: Int? = null,
    @ed.c("start_date")
    val startDate: String? = null,
    @ed.c("title")
    val title: String? = null,
    @ed.c("status")
    val statusTag: String? = null
)

data class LastCallSummary(
    @ed.c("service_duration_min")
    val serviceDurationMin: Int? = null,
    @ed.c("start_date")
    val startDate: String? = null,
    @ed.c("appointment_id")
    val callSummaryId: Long? = null
)
