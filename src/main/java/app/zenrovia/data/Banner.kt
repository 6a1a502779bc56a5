/*
 * Gson model for a banner carousel: the list of banner entries and how long to wait before
 * scrolling.
 */
package app.zenrovia.data

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("banner_data_list") val bannerDataList: List<BannerData>? = null,
    @SerializedName("banner_scroll_wait_in_sec") val bannerScrollTime: Int = 3, // Time in seconds
) {
    companion object
}
