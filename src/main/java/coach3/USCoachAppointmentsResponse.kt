package coach3

import app.coach3.AppointmentInfo
import app.coach3.CoachContact
import app.coach3.ExpertInfo2
import com.google.gson.annotations.SerializedName as c

/**
 * Keys bound through the c annotation must match the server JSON names exactly; absent keys leave
 * null.
 */
data class USCoachAppointmentsResponse(
    @c("appointment_info")
    val appointmentInfo: AppointmentInfo?,
    @c("available_slots")
    val availableSlots: List<String?>?,
    @c("expert_info")
    val expertInfo: ExpertInfo2?,
    @c("policy_details")
    val policyDetails: CoachContact?,
    @c("slots_duration")
    val slotsDuration: Int?,
    @c("insurance_info")
    val insuranceInfo: String?,
)
