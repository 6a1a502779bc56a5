/*
 * Immutable progress snapshot with done and total goal counts, plus week and day.
 */
package app.dailygoals.ui

data class DailyGoalProgressUIData(
    val progress: Float,
    val goalDone: Int,
    val goalTotal: Int,
    val week: Int,
    val day: Int
)
