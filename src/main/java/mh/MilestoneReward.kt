package mh

import com.google.gson.annotations.SerializedName

/** A milestone of the cruiser challenge's streak and the reward it unlocks. */
data class MilestoneReward(
    @SerializedName("milestone_number")
    val milestoneNumber: Int = 0,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("reward_text")
    val rewardText: String? = null,

    @SerializedName("is_achieved")
    val isAchieved: Boolean = false
)
