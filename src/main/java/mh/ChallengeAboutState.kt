package mh

import com.google.gson.annotations.SerializedName

/** The milestone part of the challenge before joining: its header and the milestones to reach. */
data class ChallengeAboutState(
    @SerializedName("header")
    val header: String? = null,

    @SerializedName("milestones")
    val milestones: List<MilestoneReward>? = null
)
