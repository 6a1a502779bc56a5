package app.referral

import com.google.gson.annotations.SerializedName as c

/**
 * Every section is optional; a missing key leaves that section null rather than failing the whole
 * response.
 */
data class SectionsDto(
    @c("code_applied") val codeApplied: CodeApplied?,
    @c("faq") val faq: FaqDto?,
    @c("invite_friends") val inviteFriends: InviteFriendsDto?,
    @c("referral_balance") val referralBalance: ReferralSummaryDto?,
    @c("top_bar") val topBar: TopBarDto?
) {
    override fun toString() =
        "Sections(codeApplied=$codeApplied, faq=$faq, inviteFriends=$inviteFriends, referralBalance=$referralBalance, topBar=$topBar)"
}
