/*
 * Carries the expert id, appointment id and timestamp that Gson writes under snake_case keys.
 */
package app.coach3

import com.google.gson.annotations.SerializedName

data class RescheduleSlot(
    @SerializedName("expert_id") private val expertId:Int,
    @SerializedName("appointment_id") private val appointmentId:Long,
    @SerializedName("timestamp") private val timestamp:String
) {

}
