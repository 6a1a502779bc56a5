/*
 * Describes one day entry with its labels, date millis, selection and today flags, dose markers
 * and index.
 */
package medicine.ui

data class WeekDayItem(
    val dayLabel: String,
    val dateLabel: String,
    val monthLabel: String,
    val dateMillis: Long,
    val isSelected: Boolean,
    val isToday: Boolean,
    val hasTakenDose: Boolean,
    val hasAttention: Boolean,
    val index: Int
)
