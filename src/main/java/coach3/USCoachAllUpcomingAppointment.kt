package coach3

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so a missing or null JSON key decodes without failing.
 */
data class USCoachAllUpcomingAppointment(
    @c("id")
    val id: String?,
    @c("title")
    val title: String?,
    @c("start_date")
    val startDate: String?,
    @c("service_duration_min")
    val serviceDurationMin: Int?,
    @c("meeting_link")
    val meetingLink: String?
)
