package app.referral

import model.PastReferral

/** Missing texts become empty strings; a missing description stays null. */
fun PastReferralDto.toPastReferral() = PastReferral(
    title = title ?: "",
    subtitle = subtitle ?: "",
    status = status ?: "",
    statusDescription = statusDescription
)
