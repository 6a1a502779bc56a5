package app.referral

import app.invitefriends.ReferralBalance

/**
 * Missing text fields become empty strings, but a missing redeem button or amount stays null
 * rather than a default.
 */
fun ReferralSummaryDto.toReferralSummary() = ReferralBalance(
    title = title.orEmpty(),
    infoMessage = infoMessage.orEmpty(),
    disclaimer = disclaimer.orEmpty(),
    button = redeemButton?.toReferralSection(),
    amount = amount?.toAmount()
)
