/*
 * Slot row model; private slotId is unreadable outside yet still counts in equality.
 */
package app.coach.ui

data class TimeSlotUiModel(
    val id: Int,
    private val slotId: Int,
    val dateTime: String,
    val coachCallTextWithName: String
)
