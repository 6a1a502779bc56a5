package app.referral

import com.google.gson.annotations.SerializedName

/**
 * The "referral_balance" section; every key may be absent, so every field is nullable and the mapper
 * supplies the defaults.
 */
data class ReferralSummaryDto(
    @SerializedName("title") val title: String?,
    @SerializedName("info_message") val infoMessage: String?,
    @SerializedName("disclaimer") val disclaimer: String?,
    @SerializedName("redeem_button") val redeemButton: RedeemButtonDto?,
    @SerializedName("amount") val amount: AmountDto?
)
