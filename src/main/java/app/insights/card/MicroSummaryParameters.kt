/*
 * A micronutrient summary card: header, summary and section summary text, a required call to
 * action, insight info, and the list of MicroNutrientsInfo rows. Only cardType is nullable.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

data class MicroSummaryParameters(
    @SerializedName("cta_text")
    val ctaText: String,
    @SerializedName("cta_url")
    val ctaUrl: String,
    @SerializedName("header_text")
    val headerText: String,
    @SerializedName("insights_info")
    val insightsInfo: InsightsInfo,
    @SerializedName("micro_nutrients_info")
    val microNutrientsInfo: List<MicroNutrientsInfo>,
    @SerializedName("section_summary")
    val sectionSummary: String,
    @SerializedName("summary")
    val summary: String,
    @SerializedName("card_type")
    val cardType: String?,
)
