/*
 * Gson-mapped banner with background color, description text and icon URL, all declared non-null.
 */
package app.referral2

import com.google.gson.annotations.SerializedName

data class ReferralBannerInfo(
    @SerializedName("bg_color")
    val bannerColor: String,
    @SerializedName("description")
    val bannerText: String,
    @SerializedName("icon_url")
    val iconUrl: String,
)
