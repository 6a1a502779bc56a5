package app.referral

import com.google.gson.annotations.SerializedName

/** One entry of past_referrals; any field may be missing. */
data class PastReferralDto(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("status_description") val statusDescription: String?
)
