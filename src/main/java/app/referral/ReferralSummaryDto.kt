package app.referral

import com.google.gson.annotations.SerializedName as c

/**
 * The "referral_balance" section; every key may be absent, so every field is nullable and the mapper
 * supplies the defaults.
 */
data class ReferralSummaryDto(
    @c("title") val title: String?,
    @c("info_message") val infoMessage: String?,
    @c("disclaimer") val disclaimer: String?,
    @c("redeem_button") val redeemButton: RedeemButtonDto?,
    @c("amount") val amount: AmountDto?
)
