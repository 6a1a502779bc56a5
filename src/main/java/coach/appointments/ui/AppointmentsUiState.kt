package coach.appointments.ui

import kotlinx.collections.immutable.ImmutableList
import zenrovia.ui.USZenroViaUIData

/**
 * The US coach appointments screen's content, as `USCoachAppointmentsViewModel` builds it from the
 * appointments response: the screen title, the coach's expert id (for a new booking), the upcoming
 * cards, the past calls, the optional info section and the optional empty-state block.
 */
data class AppointmentsUiState(
    val title: String,
    val expertId: Int,
    val upcomingAppointments: ImmutableList<USZenroViaUIData.AppointmentCard>,
    val historyAppointments: ImmutableList<HistoryAppointment>,
    val appointmentInfo: AppointmentInfoSection?,
    val noAppointments: USZenroViaUIData.NoAppointments?
)
