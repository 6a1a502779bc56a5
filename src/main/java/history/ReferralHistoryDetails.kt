package history

import model.PastReferral
import model.ReferralEmptyState
import model.ReferralProgress

/**
 * The referral history screen's data: the past referrals (null when the server sent none, apart
 * from an empty list), the progress summary, and what to show when there is no history.
 */
data class ReferralHistoryDetails(
    val pastReferrals: List<PastReferral>?,
    val progress: ReferralProgress?,
    val emptyState: ReferralEmptyState?
)
