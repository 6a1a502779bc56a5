/*
 * Gson maps an appointment's snake_case JSON keys onto these nullable fields, each left null when
 * its key is missing.
 */
package app.coach.models

import com.google.gson.annotations.SerializedName

data class AppointmentDetails(
    @SerializedName("appointment_date_time") val appointmentDateTime: String? = null,
    @SerializedName("appointment_description") val appointmentDescription: String? = null,
    @SerializedName("is_covered_by_insurance") val isCoveredByInsurance: Boolean? = null,
    @SerializedName("title") val title: String? = null
)
