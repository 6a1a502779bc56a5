package coach.appointments.ui

import rj1.e_2

/**
 * Groups the info items shown in one section of the appointments screen.
 */
data class AppointmentInfoSection(
    val items: e_2<InfoItem>
)
