/*
 * Groups the referral sections Gson reads: code applied, FAQ, invite friends, referral balance and
 * top bar, each nullable so any may be missing.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class SectionsDto(
    @SerializedName("code_applied") val codeApplied: CodeApplied?,
    @SerializedName("faq") val faq: FaqDto?,
    @SerializedName("invite_friends") val inviteFriends: InviteFriendsDto?,
    @SerializedName("referral_balance") val referralBalance: ReferralSummaryDto?,
    @SerializedName("top_bar") val topBar: TopBarDto?
) {
    override fun toString() =
        "Sections(codeApplied=$codeApplied, faq=$faq, inviteFriends=$inviteFriends, referralBalance=$referralBalance, topBar=$topBar)"
}
