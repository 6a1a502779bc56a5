/*
 * Gathers upcoming appointments, history, appointment details, a NoAppointmentInfo block and an
 * expert profile into one Gson-parsed response. Every part is nullable, so an absent key leaves
 * its field null rather than an empty list.
 */
package app.coach3

import com.google.gson.annotations.SerializedName
import coach3.USCoachAllUpcomingAppointment as UsCoachAllUpcomingAppointment
import coach3.USCoachAppointmentDetail as UsCoachAppointmentDetail

data class USCoachAllAppointmentsResponse(
    @SerializedName("upcoming_appointments")
    var upcomingAppointments:List<UsCoachAllUpcomingAppointment>?,
    @SerializedName("history")
    var history:List<USCoachAllHistoryAppointment>?,
    @SerializedName("appointment_detail")
    var appointmentDetails:List<UsCoachAppointmentDetail>?,
    @SerializedName("no_appointment_info")
    var noAppointmentInfo: NoAppointmentInfo?,
    @SerializedName("external_coach")
    var expertInfo: ExpertInfo2?
){
    /**
     * Nested values print through their own toString, so NoAppointmentInfo and ExpertInfo2 show
     * their fields here.
     */
    override fun toString(): String {
        return "USCoachAllAppointmentsResponse(upcomingAppointments=$upcomingAppointments, history=$history, appointmentDetails=$appointmentDetails, noAppointmentInfo=$noAppointmentInfo, expertInfo=$expertInfo)"
    }
}
