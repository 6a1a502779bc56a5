package app.referral2

import com.google.gson.annotations.SerializedName as c

/**
 * Unlike the UI banner, color and icon here are non-null in the response.
 */
data class ReferralBannerInfo(
    @c("bg_color")
    val bannerColor: String,
    @c("description")
    val bannerText: String,
    @c("icon_url")
    val iconUrl: String,
)
