package app.dailygoals.ui

import rj1.e_2

/**
 * dailyGoals uses the e_2 collection type rather than List.
 */
data class PathDailyGoalUIData(
    val progressData: DailyGoalProgressUIData,
    val dailyGoals: e_2<DailyGoalUIData>,
    val cardDeeplink: String
)
