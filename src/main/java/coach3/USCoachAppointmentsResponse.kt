package coach3

import app.coach3.AppointmentInfo
import app.coach3.CoachContact
import app.coach3.ExpertInfo2
import com.google.gson.annotations.SerializedName

/**
 * Keys bound through the SerializedName annotation must match the server JSON names exactly; absent
 * keys leave null.
 */
data class USCoachAppointmentsResponse(
    @SerializedName("appointment_info")
    val appointmentInfo: AppointmentInfo?,
    @SerializedName("available_slots")
    val availableSlots: List<String?>?,
    @SerializedName("expert_info")
    val expertInfo: ExpertInfo2?,
    @SerializedName("policy_details")
    val policyDetails: CoachContact?,
    @SerializedName("slots_duration")
    val slotsDuration: Int?,
    @SerializedName("insurance_info")
    val insuranceInfo: String?,
)
