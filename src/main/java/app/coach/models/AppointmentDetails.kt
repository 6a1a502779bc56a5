package app.coach.models

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable with a null default, so a missing JSON key leaves null instead of
 * failing.
 */
data class AppointmentDetails(
    @c("appointment_date_time") val appointmentDateTime: String? = null,
    @c("appointment_description") val appointmentDescription: String? = null,
    @c("is_covered_by_insurance") val isCoveredByInsurance: Boolean? = null,
    @c("title") val title: String? = null
)
