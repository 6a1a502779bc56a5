/*
 * Gson model of a page: title, thumbnail, content, an optional FeaturesInfo block and
 * call-to-action data. ctaTagText sits beside CtaInfo, not inside it.
 */
package app.velnorex.model

import com.google.gson.annotations.SerializedName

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
