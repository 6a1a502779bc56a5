package app.referral

import com.google.gson.annotations.SerializedName

/**
 * The redeem button of the referral balance section; absent keys stay null here.
 */
data class RedeemButtonDto(
    @SerializedName("text") val text: String?,
    @SerializedName("enabled") val enabled: Boolean?,
    @SerializedName("action") val action: String?,
    @SerializedName("cta_deeplink") val ctaDeeplink: String?
)
