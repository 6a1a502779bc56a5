/*
 * Holds one upcoming appointment as Gson reads it from JSON; every field is nullable, so callers
 * must handle missing keys.
 */
package coach3

import com.google.gson.annotations.SerializedName

data class USCoachAllUpcomingAppointment(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("start_date")
    val startDate: String?,
    @SerializedName("service_duration_min")
    val serviceDurationMin: Int?,
    @SerializedName("meeting_link")
    val meetingLink: String?
)
