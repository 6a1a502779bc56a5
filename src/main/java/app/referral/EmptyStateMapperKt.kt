/*
 * Builds ReferralEmptyState, moving ctaText to buttonText and subtitle to description; null fields
 * become empty strings.
 */
package app.referral

import model.ReferralEmptyState

fun EmptyStateDto.toEmptyState() = ReferralEmptyState(
    buttonText = ctaText ?: "",
    deeplink = deeplink ?: "",
    description = subtitle ?: "",
    title = title ?: ""
)
