package com.obvivio.basic.streaks.model

import com.google.gson.annotations.SerializedName as c

/**
 * A milestone from the server config; every text field may be null or empty.
 */
class MilestoneConfigItem(
    @c("reward")
    val reward: Reward?,
    @c("milestone")
    val milestone: Int = 0,
    @c("header")
    val header: String? = "",
    @c("subtext")
    val description: String? = "",
    @c("subtext_locked")
    val lockedStateDescription: String? = "",
    @c("bg_color")
    val bgColor: List<String>? = null
)
