/*
 * Groups five nullable parts, so callers must handle each one being missing.
 */
package app.invitefriends

data class Sections(
    val codeApplied: CodeApplied?,
    val faq: Faq?,
    val inviteFriends: InviteFriends?,
    val referralBalance: ReferralBalance?,
    val topBar: TopBar?,
)
