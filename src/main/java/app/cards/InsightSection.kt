/*
 * Groups parsed insight cards under one section header and summary, and Gson fills each field from
 * the key in its annotation.
 */
package app.cards

import com.google.gson.annotations.SerializedName

data class InsightSection(
    @SerializedName("insight_cards")
    val insightCards: List<InsightCard>,

    @SerializedName("insight_type")
    val insightType: Int,

    @SerializedName("section_header")
    val sectionHeader: String,

    @SerializedName("section_summary")
    val sectionSummary: String
)
