/*
 * One goal row with a completion flag; isUpdating defaults to false when omitted.
 */
package app.dailygoals.ui

data class DailyGoalUIData(
    val goalId: Int,
    val task: String,
    val completed: Boolean,
    val isUpdating: Boolean = false
)
