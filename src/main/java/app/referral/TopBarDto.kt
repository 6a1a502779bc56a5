package app.referral

import com.google.gson.annotations.SerializedName as c

/**
 * The two button flags are nullable, and the mapper gives them different defaults when absent.
 */
data class TopBarDto(
    @c("rewards") val rewards: Rewards?,
    @c("show_back_button") val showBackButton: Boolean?,
    @c("show_info_button") val showInfoButton: Boolean?,
    @c("title") val title: String?
) {
    override fun toString() =
        "TopBar(rewards=$rewards, showBackButton=$showBackButton, showInfoButton=$showInfoButton, title=$title)"
}
