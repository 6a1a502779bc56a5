package app.dailygoals.ui

import kotlinx.collections.immutable.ImmutableList as e_2

/**
 * dailyGoals uses the e_2 collection type rather than List.
 */
data class PathDailyGoalUIData(
    val progressData: DailyGoalProgressUIData,
    val dailyGoals: e_2<DailyGoalUIData>,
    val cardDeeplink: String
)
