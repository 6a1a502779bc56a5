/*
 * Gson model of a summary card: header text, an image URL, section summary and summary text, with
 * optional insights info and card type.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

data class SummaryCardV3Parameters(
    @SerializedName("header_text")
    val headerText: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("insights_info")
    val insightsInfo: InsightsInfo?,
    @SerializedName("section_summary")
    val sectionSummary: String,
    @SerializedName("summary")
    val summary: String,
    @SerializedName("card_type")
    val cardType: String?,
)
