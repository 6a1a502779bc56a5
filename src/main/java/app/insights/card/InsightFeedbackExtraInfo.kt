/*
 * Gson decodes the identifiers that tie feedback to an insight card, element and rule mapping; the
 * rule name, map id and both log ids may be absent.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

/**
 * insightType is a plain Int, so a missing key decodes to 0.
 */
data class InsightFeedbackExtraInfo(
    @SerializedName("element_id")
    val elementId: String,
    @SerializedName("insight_card_id")
    val insightCardId: String,
    @SerializedName("is_summary_card")
    val isSummaryCard: Boolean,
    @SerializedName("rule_name")
    val ruleName: String?,
    @SerializedName("insight_card_rule_map_id")
    val insightCardRuleMapId: String?,
    @SerializedName("insight_card_rule_map_log_id")
    val insightCardRuleMapLogId: Long?,
    @SerializedName("insight_element_log_id")
    val insightElementLogId: Long?,
    @SerializedName("insight_type")
    val insightType: Int
)
