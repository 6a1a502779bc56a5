package coach.appointments.ui

import kotlinx.collections.immutable.ImmutableList as e_2

/**
 * Groups the info items shown in one section of the appointments screen.
 */
data class AppointmentInfoSection(
    val items: e_2<InfoItem>
)
