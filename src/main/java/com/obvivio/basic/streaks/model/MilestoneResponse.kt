/*
 * Milestone payload cached as JSON by `StreaksPreference`. `last_streak_end_date` maps to
 * `lastStreakCompletedAt`, and `current_streak` defaults to 0.
 */
package com.obvivio.basic.streaks.model

import com.google.gson.annotations.SerializedName

class MilestoneResponse(
        @SerializedName("milestone_config") val milestoneConfig: List<MilestoneConfigItem>?,
        @SerializedName("last_streak_end_date") val lastStreakCompletedAt: String? = null,
        @SerializedName("current_streak") val currentStreak: Int = 0
)
