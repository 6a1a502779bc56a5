/*
 * Carries a recommendation card's content as Gson reads it from JSON, with each property mapped to
 * its snake_case key. Gson fills fields by reflection, so a missing key can leave even a
 * non-nullable property null. Only cardType, ctaText and ctaUrl declare that case in their types.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

data class RecommendationCardParameters(
    @SerializedName("calorie_budget")
    val calorieBudget: Int,
    //list of recommended foods
    @SerializedName("foods")
    val foods: List<RecommendedFood>,
    //text that should be displayed as the header of the card
    @SerializedName("header_text")
    val headerText: String,
    @SerializedName("ria_cta")
    val riaCta: String,
    @SerializedName("insights_info")
    val insightsInfo: InsightsInfo,
    @SerializedName("ria_cta_text")
    val riaCtaText: String,
    @SerializedName("summary_text")
    val summaryText: String,

    @SerializedName("card_type")
    val cardType: String?,
    @SerializedName("cta_text")
    val ctaText: String?,
    @SerializedName("cta_url")
    val ctaUrl: String?
)
