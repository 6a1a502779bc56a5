/*
 * Describes one banner as JSON-mapped fields: image and icon URLs, title and description text with
 * their colour strings, a background colour, a target deep link and analytics data.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo

/**
 * Every field may be null except bannerId, which is -1 when unset; analyticsInfo uses the
 * AnalyticsInfo type, not the AnalyticsInfoV2 used by sibling models.
 */
data class BannerData(
    @SerializedName("banner_id")
    val bannerId: Int = -1,
    @SerializedName("banner_name")
    val bannerName: String? = null,
    @SerializedName("banner_img_url")
    val bannerImgUrl: String? = null,
    @SerializedName("desc_text")
    val descText: String? = null,
    @SerializedName("desc_text_color")
    val descTextColor: String? = null,
    @SerializedName("target_deep_link")
    val targetDeepLink: String? = null,
    @SerializedName("title_text")
    val titleText: String? = null,
    @SerializedName("title_text_color")
    val titleTextColor: String? = null,
    @SerializedName("right_icon_image_url")
    val rightIconUrl: String? = null,
    @SerializedName("left_icon_image_url")
    val leftIconUrl: String? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfo? = null,
)
