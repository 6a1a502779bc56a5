/*
 * Immutable UI state for an availability picker: month and timezone labels, date and time-slot
 * lists, and left/right flags that default to enabled.
 */
package zenrovia.ui

import kotlinx.collections.immutable.ImmutableList

data class AvailabilityPickerUI(
    val displayMonth: String,
    val consultationDetail: String,
    val timezoneInfo: String,
    val dateAndSlots: ImmutableList<DateItem>,
    val timeSlots: ImmutableList<TimeSlot>,
    val isLeftEnable: Boolean = true,
    val isRightEnable: Boolean = true,
) {

    /**
     * Unlike TimeSlot, this is a plain class, so two DateItems compare equal only when they are
     * the same instance.
     */
    class DateItem(
        val day: String,
        val date: String,
        val slots: String,
        val isSelected: Boolean
    )

    data class TimeSlot(
        val displayTime: String,
        val isSelected: Boolean,
        val timestamp: Long,
        val apiTimestamp: String
    )

}
