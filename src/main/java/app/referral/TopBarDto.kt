/*
 * Holds the top bar fields Gson reads: a title, nested rewards, and nullable flags for the back
 * and info buttons.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class TopBarDto(
    @SerializedName("rewards") val rewards: Rewards?,
    @SerializedName("show_back_button") val showBackButton: Boolean?,
    @SerializedName("show_info_button") val showInfoButton: Boolean?,
    @SerializedName("title") val title: String?
) {
    override fun toString() =
        "TopBar(rewards=$rewards, showBackButton=$showBackButton, showInfoButton=$showInfoButton, title=$title)"
}
