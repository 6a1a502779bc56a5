/*
 * Groups an immutable list of InfoItem entries for the appointments info section.
 */
package coach.appointments.ui

import kotlinx.collections.immutable.ImmutableList

data class AppointmentInfoSection(
    val items: ImmutableList<InfoItem>
)
