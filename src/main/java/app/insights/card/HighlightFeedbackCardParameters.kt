/*
 * Gson decodes a highlight card that asks for feedback, carrying an image, text, nested
 * InsightsInfo and labels for the positive and negative responses.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

data class HighlightFeedbackCardParameters(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("insights_info")
    val insightsInfo: InsightsInfo,
    @SerializedName("negative_feedback_cta_text")
    val negativeFeedbackCtaText: String,
    @SerializedName("positive_feedback_cta_text")
    val positiveFeedbackCtaText: String,
    @SerializedName("text")
    val text: String
)
