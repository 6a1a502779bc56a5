/*
 * Converts each present section with its own mapper; a missing section yields null in Sections
 * rather than a default.
 */
package app.referral

import app.invitefriends.Sections

fun SectionsDto.toSections() = Sections(
    codeApplied = codeApplied?.toCodeApplied(),
    faq = faq?.toFaq(),
    inviteFriends = inviteFriends?.toInviteFriends(),
    referralBalance = referralBalance?.toReferralSummary(),
    topBar = topBar?.toTopBar()
)
