/*
 * Converts the history payload into ReferralHistoryDetails, imported under an alias. Each absent
 * part stays null rather than getting a default, and an empty list maps to an empty list.
 */
package app.referral

import history.ReferralHistoryDetails as ReferralHistory

fun ReferralHistoryDetailsDto.toReferralHistory() = ReferralHistory(
    pastReferrals = pastReferrals?.map { it.toPastReferral() },
    progress = referralProgress?.toReferralProgress(),
    emptyState = emptyState?.toEmptyState()
)
