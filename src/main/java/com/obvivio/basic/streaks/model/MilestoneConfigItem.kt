/*
 * Gson model of one milestone entry. JSON `subtext` maps to `description` and `subtext_locked`
 * maps to `lockedStateDescription`; `bg_color` arrives as a list of strings.
 */
package com.obvivio.basic.streaks.model

import com.google.gson.annotations.SerializedName

class MilestoneConfigItem(
    @SerializedName("reward")
    val reward: Reward?,
    @SerializedName("milestone")
    val milestone: Int = 0,
    @SerializedName("header")
    val header: String? = "",
    @SerializedName("subtext")
    val description: String? = "",
    @SerializedName("subtext_locked")
    val lockedStateDescription: String? = "",
    @SerializedName("bg_color")
    val bgColor: List<String>? = null
)
