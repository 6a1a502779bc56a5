package app.referralrequests

import com.google.gson.annotations.SerializedName

/** Body of the apply-referral-code call: the code and the screen it was entered on. */
data class ApplyCodeRequest(
    @SerializedName("referral_code") val referralCode: String,
    @SerializedName("origin") val origin: String
)
