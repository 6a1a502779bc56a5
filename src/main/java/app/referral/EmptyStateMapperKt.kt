package app.referral

import model.ReferralEmptyState

/**
 * Null fields become empty strings, so an absent deeplink arrives as "" and not as null.
 */
fun EmptyStateDto.toEmptyState() = ReferralEmptyState(
    ctaText = ctaText ?: "",
    deeplink = deeplink ?: "",
    subtitle = subtitle ?: "",
    title = title ?: ""
)
