/*
 * Gson model of an expandable card that lists foods under a colored header, with a feedback key,
 * ria_cta fields, and optional insights info, card type, CTA text and CTA URL.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a non-null field can still hold null when its key is missing
 * from the JSON.
 */
data class ExpandableCardParameters(

    @SerializedName("feedback_key")
    val feedbackKey: String,

    @SerializedName("foods")
    val foods: List<Food>,

    @SerializedName("header_background_color")
    val headerBackgroundColor: String,

    @SerializedName("header_text")
    val headerText: String,

    @SerializedName("ria_cta")
    val riaCta: String,

    @SerializedName("ria_cta_text")
    val riaCtaText: String,

    @SerializedName("insights_info")
    val insightsInfo: InsightsInfo?,

    @SerializedName("card_type")
    val cardType: String?,

    @SerializedName("cta_text")
    val ctaText: String?,

    @SerializedName("cta_url")
    val ctaUrl: String?,

)
