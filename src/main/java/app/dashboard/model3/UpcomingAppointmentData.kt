package app.dashboard.model3

data class UpcomingAppointmentData(
    @ed.c("appointment_id")
    val appointmentId: Long?,

    @ed.c("expert_id")
    val expertId: Int?,

    @ed.c("coach_name")
    val coachName: String?,

    @ed.c("coach_profile_img_url")
    val welriNexImgUrl: String?,

    @ed.c("coach_qualification")
    val coachQualification: String?,

    @ed.c("appointment_time")
    val appointmentTime: String?,

    @ed.c("appointment_description")
    val appointmentDescription: String?,

    @ed.c("appointment_status_label")
    val appointmentStatusLabel: String?,

    @ed.c("primary_cta_text")
    val primaryCtaText: String?,

    @ed.c("primary_cta_deeplink")
    val primaryCtaDeeplink: String?,

    @ed.c("secondary_cta_text")
    val secondaryCtaText: String?,

    @ed.c("secondary_cta_deeplink")
    val secondaryCtaDeeplink: String?,

    @ed.c("meeting_link")
    val meetingLink: String?
)
