/*
 * Pairs banner content with its display settings, either of which may be null.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class Banners(
    @SerializedName("data")
    val bannerData: Banner? = null,
    @SerializedName("ui_info")
    val uiInfo: BannerUiInfo? = null
)
