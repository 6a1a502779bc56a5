/*
 * Gson-mapped page of referral rewards: optional banner, footer and history sections, plus paging
 * fields.
 */
package app.referral2

import com.google.gson.annotations.SerializedName

data class ReferralRewardsHistoryModel(
    @SerializedName("banner_info")
    val bannerInfo: ReferralBannerInfo?,
    @SerializedName("footer_text")
    val footerText: String?,
    @SerializedName("history_info")
    val historyInfo: HistoryInfo?,
    @SerializedName("next_page_offset")
    val nextPageOffset: Int?,
    @SerializedName("has_next_page")
    val hasNextPage: Boolean,
)
