/*
 * Groups a list of banner entries with the wait, in seconds by its key, between scrolls.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

/**
 * The scroll wait is 3 when built without a value.
 */
data class Banner(
    @SerializedName("banner_data_list")
    val bannerDataList: List<BannerData>? = null,
    @SerializedName("banner_scroll_wait_in_sec")
    val bannerScrollTime: Int = 3
) {
    companion object
}
