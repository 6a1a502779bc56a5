/*
 * Carries a bottom bar's title, subtitle, image URL, CTA text and CTA deeplink, each read from its
 * snake_case JSON key and possibly null.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class BottomBarUiConfig(
    @SerializedName("cta_deeplink")
    val ctaDeeplink: String?,
    @SerializedName("cta_text")
    val ctaText: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("title")
    val title: String?
)
