/*
 * Gson model pairing a referral code with an origin string, both non-null.
 */
package referral

import com.google.gson.annotations.SerializedName

class ReferralSubmission(
    @SerializedName("referral_code")
    val referralCode: String,
    @SerializedName("origin")
    val origin: String
)
