/*
 * Pairs optional banner content under "data" with its "ui_info" display settings.
 */
package com.obvivio.basic.zenrovia.data

import com.google.gson.annotations.SerializedName

data class Banners(
    @SerializedName("data")
    val bannerData: Banner? = null,

    @SerializedName("ui_info")
    val uiInfo: BannerUiInfo? = null
)
