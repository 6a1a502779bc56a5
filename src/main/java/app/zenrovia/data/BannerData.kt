/*
 * Gson model for one banner entry. It holds the image, the title and description with their
 * colors, the side icons, the background color, the deep link to open and the analytics info.
 * Every parameter has a default.
 */
package app.zenrovia.data

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName

data class BannerData(
    @SerializedName("banner_id") val bannerId: Int = -1,
    @SerializedName("banner_name") val bannerName: String? = null,
    @SerializedName("banner_img_url") val bannerImgUrl: String? = null,
    @SerializedName("desc_text") val descText: String? = null,
    @SerializedName("desc_text_color") val descTextColor: String? = null,
    @SerializedName("target_deep_link") val targetDeepLink: String? = null,
    @SerializedName("title_text") val titleText: String? = null,
    @SerializedName("title_text_color") val titleTextColor: String? = null,
    @SerializedName("right_icon_image_url") val rightIconUrl: String? = null,
    @SerializedName("left_icon_image_url") val leftIconUrl: String? = null,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("analytics_info") val analyticsInfo: AnalyticsInfo? = null,
)
