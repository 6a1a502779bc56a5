/*
 * Carries an appointment id and optional option id under Gson's snake_case keys.
 */
package app.coach3

import com.google.gson.annotations.SerializedName

data class CancelBooking(
    @SerializedName("appointment_id") private val appointmentId:Long,
    @SerializedName("option_id") private val optionId:Int?
) {
}
