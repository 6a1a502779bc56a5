package app.insights.card

import com.google.gson.annotations.SerializedName as c

/**
 * card_type is optional, so a null value has to be handled by the caller.
 */
data class SummaryCardV3Parameters(
    @c("header_text")
    val headerText: String,
    @c("image_url")
    val imageUrl: String,
    @c("insights_info")
    val insightsInfo: InsightsInfo?,
    @c("section_summary")
    val sectionSummary: String,
    @c("summary")
    val summary: String,
    @c("card_type")
    val cardType: String?,
)
