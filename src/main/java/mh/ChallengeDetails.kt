package mh

import com.google.gson.annotations.SerializedName

/** The cruiser challenge as the challenge screen shows it: joined or not, its promo and milestones timeline. */
data class ChallengeDetails(
    @SerializedName("is_joined")
    val isJoined: Boolean = false,

    @SerializedName("challenge_name")
    val challengeName: String? = null,

    @SerializedName("promo_message")
    val promoMessage: String? = null,

    @SerializedName("timeline")
    val timeline: List<MilestoneReward> = emptyList(),

    @SerializedName("challenge_info")
    val challengeInfo: ChallengeInfo? = null
)
