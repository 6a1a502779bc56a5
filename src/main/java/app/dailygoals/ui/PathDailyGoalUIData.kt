package app.dailygoals.ui

import kotlinx.collections.immutable.ImmutableList

/**
 * dailyGoals uses the ImmutableList collection type rather than List.
 */
data class PathDailyGoalUIData(
    val progressData: DailyGoalProgressUIData,
    val dailyGoals: ImmutableList<DailyGoalUIData>,
    val cardDeeplink: String
)
