package medicine.detail

import kotlinx.collections.immutable.ImmutableList

/**
 * Data class for week adherence summary
 */
data class WeekAdherenceItem(
    val weekLabel: String,
    val takenCount: Int,
    val notTakenCount: Int,
    val missedCount: Int,
    val totalCount: Int,
    val isFuture: Boolean,
    val isCurrentWeek: Boolean,
    val dayDetails: ImmutableList<DayAdherenceDetail>,
)
