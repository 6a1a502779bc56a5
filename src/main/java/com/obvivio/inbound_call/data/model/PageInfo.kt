package com.obvivio.inbound_call.data.model

import com.google.gson.annotations.SerializedName

/**
 * Held by VelnoRex.pageInfo. featuresInfo and ctaInfo are nested objects, and each stays null
 * if absent.
 */
data class PageInfo(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("thumb_url")
    val thumbUrl: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("features_info")
    val featuresInfo: FeaturesInfo? = null,
    @SerializedName("cta_tag_text")
    val ctaTagText: String? = null,
    @SerializedName("cta_info")
    val ctaInfo: CtaInfo? = null
)
