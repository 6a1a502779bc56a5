/*
 * Gson decodes a highlight card's JSON into display text and subtext, an image URL, a
 * call-to-action label and URL, share settings and nested InsightsInfo.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

data class HighlightCardParameters(
    @SerializedName("cta_text")
    val ctaText: String,
    @SerializedName("cta_url")
    val ctaUrl: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("insights_info")
    val insightsInfo: InsightsInfo,
    @SerializedName("is_shareable")
    val isShareable: Boolean,
    @SerializedName("share_text")
    val shareText: String,
    @SerializedName("subtext")
    val subtext: String,
    @SerializedName("text")
    val text: String
)
