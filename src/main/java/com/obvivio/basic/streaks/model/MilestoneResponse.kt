package com.obvivio.basic.streaks.model

import com.google.gson.annotations.SerializedName as c

/**
 * The cached streak state; currentStreak is 0 when the server sends none.
 */
class MilestoneResponse(
        @c("milestone_config") val milestoneConfig: List<MilestoneConfigItem>?,
        @c("last_streak_end_date") val lastStreakCompletedAt: String? = null,
        @c("current_streak") val currentStreak: Int = 0
)
