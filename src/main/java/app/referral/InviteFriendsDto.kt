/*
 * Holds the invite-friends section read by Gson: two titles, a subtitle, a benefits list and
 * nested share options, each nullable.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class InviteFriendsDto(
    @SerializedName("apply_code_title") val applyCodeTitle: String?,
    @SerializedName("benefits") val benefits: List<Benefit>?,
    @SerializedName("share_options") val shareOptions: ShareOptionsDto?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("title") val title: String?
) {
    override fun toString() =
        "InviteFriends(applyCodeTitle=$applyCodeTitle, benefits=$benefits, shareOptions=$shareOptions, subtitle=$subtitle, title=$title)"
}
