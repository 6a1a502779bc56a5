/*
 * Pairs an integer date with its display string, compared by value.
 */
package presentation.views

data class WeekViewDate(
    val date: Int,
    val dateString: String
)
