package app.insights.card

import com.google.gson.annotations.SerializedName as c

/**
 * Every field from feedback_key through ria_cta_text is non-null; only insights_info and the
 * trailing card_type and CTA fields are optional.
 */
data class ExpandableCardParameters(

    @c("feedback_key")
    val feedbackKey: String,

    @c("foods")
    val foods: List<Food>,

    @c("header_background_color")
    val headerBackgroundColor: String,

    @c("header_text")
    val headerText: String,

    @c("ria_cta")
    val riaCta: String,

    @c("ria_cta_text")
    val riaCtaText: String,

    @c("insights_info")
    val insightsInfo: InsightsInfo?,

    @c("card_type")
    val cardType: String?,

    @c("cta_text")
    val ctaText: String?,

    @c("cta_url")
    val ctaUrl: String?,

)
