/*
 * Banner content for a locked insight: image URL, header and body text, text colour, and a
 * call-to-action button's text, colours and deeplink.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle any one of them being absent.
 */
data class LockedInsightBannerInfoParameters(
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("cta_button_colour")
    val ctaBtnColor: String?,
    @SerializedName("cta_button_deeplink")
    val ctaBtnDeeplink: String?,
    @SerializedName("cta_button_text")
    val ctaBtnText: String?,
    @SerializedName("cta_text_colour")
    val ctaTextColor: String?,
    @SerializedName("body_text")
    val bodyText: String?,
    @SerializedName("header_text")
    val headerText: String?,
    @SerializedName("text_colour")
    val textColor: String?
)
