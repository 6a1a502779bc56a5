/*
 * Maps the details reply to ReferralDetails. Absent flags read as false and the bucket name as
 * empty text. Sections are converted only when present, and credits and incentive pass through as
 * received, possibly null.
 */
package app.referral

import app.invitefriends.ReferralDetails

fun ReferralDetailsDto.toReferralDetails() = ReferralDetails(
    isGotReferred = isGotReferred ?: false,
    appendBranch = appendBranch ?: false,
    referralBucketName = referralBucketName.orEmpty(),
    referOnWhatsapp = referOnWhatsapp ?: false,
    sections = sections?.toSections(),
    credits = credits,
    incentive = incentive
)
