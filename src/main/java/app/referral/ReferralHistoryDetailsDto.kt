/*
 * Gson shape of referral history, with past referrals, progress counts and an empty-state block,
 * any of which may be absent.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class ReferralHistoryDetailsDto(

    @SerializedName("past_referrals")
    val pastReferrals: List<PastReferralDto>?,

    @SerializedName("referral_progress")
    val referralProgress: ReferralProgressDto?,

    @SerializedName("empty_state")
    val emptyState: EmptyStateDto?
)
