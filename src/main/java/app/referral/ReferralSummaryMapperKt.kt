/*
 * Maps a summary payload to ReferralBalance, with missing texts becoming empty. The redeem button
 * and amount are converted only when present and otherwise stay null, so a present amount without
 * a value shows 0.
 */
package app.referral

import app.invitefriends.ReferralBalance

fun ReferralSummaryDto.toReferralSummary() = ReferralBalance(
    title = title.orEmpty(),
    infoMessage = infoMessage.orEmpty(),
    disclaimer = disclaimer.orEmpty(),
    redeemButton = redeemButton?.toRedeemButton(),
    amount = amount?.toAmount()
)
