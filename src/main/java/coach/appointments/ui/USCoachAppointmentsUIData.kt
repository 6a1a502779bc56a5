/*
 * Holds everything the coach appointments screen shows; the info section and empty-appointments
 * state may be null.
 */
package coach.appointments.ui

import zenrovia.ui.ZenroViaState
import app.collections.immutable.e_2

data class USCoachAppointmentsUIData(
    val title: String,
    val expertId: Int,
    val upcomingAppointments: e_2<ZenroViaState.AppointmentInfo>,
    val historyAppointments: e_2<HistoryAppointment>,
    val infoSection: AppointmentInfoSection?,
    val noAppointment: ZenroViaState.EmptyAppointments?
)
