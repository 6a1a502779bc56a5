package app.referral

import model.ReferralProgress

/**
 * Positional arguments: pending, referred, successful must follow the target's order; missing
 * counts read as 0.
 */
fun ReferralProgressDto.toReferralProgress() = ReferralProgress(
    description.orEmpty(),
    pending ?: 0,
    referred ?: 0,
    successful ?: 0
)
