package app.referral2

import com.google.gson.annotations.SerializedName as c

/**
 * Banner, footer and history may each be absent; only hasNextPage is always present.
 */
data class ReferralRewardsHistoryModel(
    @c("banner_info")
    val bannerInfo: ReferralBannerInfo?,
    @c("footer_text")
    val footerText: String?,
    @c("history_info")
    val historyInfo: HistoryInfo?,
    @c("next_page_offset")
    val nextPageOffset: Int?,
    @c("has_next_page")
    val hasNextPage: Boolean,
)
