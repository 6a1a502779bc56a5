/*
 * Maps a list of banner entries and a scroll wait in seconds from JSON; an absent wait stays 3.
 */
package com.obvivio.basic.zenrovia.data

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("banner_data_list")
    val bannerDataList: List<BannerData>?=null,

    @SerializedName("banner_scroll_wait_in_sec")
    val bannerScrollTime: Int = 3
){
    companion object {
    }
}
