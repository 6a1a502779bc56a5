package rewardsapi

import com.google.gson.annotations.SerializedName

/** The state a reward is set to (CruiserReward.state), sent and echoed by the reward state call. */
class RewardStateRequest(
    @SerializedName("state")
    val state: Int
)
