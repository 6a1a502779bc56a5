package app.insights.card

/**
 * The last three fields are nullable, so a card can come without a type or a call to action; the
 * others are non-null.
 */
data class RecommendationCardParameters(
    @ed.c("calorie_budget")
    val calorieBudget: Int,
    //list of recommended foods
    @ed.c("foods")
    val foods: List<RecommendedFood>,
    //text that should be displayed as the header of the card
    @ed.c("header_text")
    val headerText: String,
    @ed.c("ria_cta")
    val riaCta: String,
    @ed.c("insights_info")
    val insightsInfo: InsightsInfo,
    @ed.c("ria_cta_text")
    val riaCtaText: String,
    @ed.c("summary_text")
    val summaryText: String,

    @ed.c("card_type")
    val cardType: String?,
    @ed.c("cta_text")
    val ctaText: String?,
    @ed.c("cta_url")
    val ctaUrl: String?
)
