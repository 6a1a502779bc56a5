package app.referral

import com.google.gson.annotations.SerializedName as c

/**
 * The redeem button of the referral balance section; absent keys stay null here.
 */
data class RedeemButtonDto(
    @c("text") val text: String?,
    @c("enabled") val enabled: Boolean?,
    @c("action") val action: String?,
    @c("cta_deeplink") val ctaDeeplink: String?
)
