package rewardsapi

import com.google.gson.annotations.SerializedName

/**
 * Asks whether a reward can still be redeemed from this device (RewardsRepo.validateRewardRedeem
 * sends the device id, or an empty string, and no extra info).
 */
class ValidateRewardRequest(
    @SerializedName("device_id")
    val deviceId: String,

    @SerializedName("extra_info")
    val extraInfo: String?
)

/** The answer of the redeem validation: whether the reward may be redeemed. */
class ValidateRewardResponse(
    @SerializedName("is_valid")
    val isValid: Boolean = false
)
