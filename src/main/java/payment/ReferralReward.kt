package payment

import com.google.gson.annotations.SerializedName

/**
 * One referral reward in the checkout's referral info: its kind (1 is the reward still pending),
 * the amount and the line shown for it. Every field stays null when the response leaves it out.
 */
class ReferralReward {
    @SerializedName("type")
    var type: Int? = null
    @SerializedName("amount")
    var amount: Double? = null
    @SerializedName("description")
    var description: String? = null
}
