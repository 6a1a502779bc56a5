package model

/**
 * What the referral history shows while the user has referred no one: a title, a line of text and
 * the button that starts a referral.
 */
data class ReferralEmptyState(
    val title: String,
    val description: String,
    val buttonText: String,
    val deeplink: String,
)
