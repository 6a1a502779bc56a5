/*
 * Immutable week-view state, and getDateLabels maps dates to their dateString values, keeping
 * their order.
 */
package presentation.views

import kotlinx.collections.immutable.ImmutableList

data class WeekViewState(
    val dates: ImmutableList<WeekViewDate>,
    val selectedDate: String,
    val currentDate: String,
    val enabled: Boolean
) {
    fun getDateLabels(): List<String> {
        return dates.map { it.dateString }
    }
}
