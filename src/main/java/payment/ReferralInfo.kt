/*
 * Gson model of a referral code status number and its rewards list.
 */
package payment

import com.google.gson.annotations.SerializedName

class ReferralInfo {
    @SerializedName("referral_code_status")
    var referralCodeStatus: Int? = null
    @SerializedName("rewards")
    var rewards: List<ReferralReward>? = null
}
