/*
 * Gson wrapper that pairs banner content under data with its display settings under ui_info.
 */
package app.zenrovia.data

import com.google.gson.annotations.SerializedName

data class Banners(
    @SerializedName("data") val bannerData: Banner? = null,
    @SerializedName("ui_info") val uiInfo: BannerUiInfo? = null,
)
