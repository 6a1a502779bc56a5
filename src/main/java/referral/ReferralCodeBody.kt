/*
 * Gson model that wraps one referral code under the referral_code key.
 */
package referral

import com.google.gson.annotations.SerializedName

class ReferralCodeBody(
    @SerializedName("referral_code")
    val referralCode: String
)
