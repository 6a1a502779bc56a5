/*
 * Gson model pairing an upcoming appointment with an empty-state payload, either of which may be
 * absent.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class AppointmentsData(
    @SerializedName("upcoming_appointment") val upcomingAppointment: UpcomingAppointmentData? = null,
    @SerializedName("empty_state") val emptyState: EmptyStateData? = null
)
