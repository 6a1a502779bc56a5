/*
 * Pairs an icon string with text for one entry of AppointmentInfoSection.
 */
package coach.appointments.ui

data class InfoItem(val icon: String, val text: String)
