package model

/**
 * The referral summary: how many friends were referred, how many rewards were redeemed and how
 * many are pending (as display texts), and a line explaining them.
 */
data class ReferralProgress(
    val totalReferrals: String,
    val totalRedeemed: String,
    val totalPending: String,
    val info: String,
)
