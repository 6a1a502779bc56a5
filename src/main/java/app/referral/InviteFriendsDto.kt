package app.referral

import com.google.gson.annotations.SerializedName as c

/**
 * Benefits and share options may be missing; mapping keeps them null rather than substituting
 * empty values.
 */
data class InviteFriendsDto(
    @c("apply_code_title") val applyCodeTitle: String?,
    @c("benefits") val benefits: List<Benefit>?,
    @c("share_options") val shareOptions: ShareOptionsDto?,
    @c("subtitle") val subtitle: String?,
    @c("title") val title: String?
) {
    override fun toString() =
        "InviteFriends(applyCodeTitle=$applyCodeTitle, benefits=$benefits, shareOptions=$shareOptions, subtitle=$subtitle, title=$title)"
}
