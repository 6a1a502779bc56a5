package app.referral

import model.ReferralProgress

/**
 * The counts go to the matching fields as text; missing counts read as 0.
 */
fun ReferralProgressDto.toReferralProgress() = ReferralProgress(
    totalReferrals = (referred ?: 0).toString(),
    totalRedeemed = (successful ?: 0).toString(),
    totalPending = (pending ?: 0).toString(),
    info = description.orEmpty()
)
