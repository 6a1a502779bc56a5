package app.insights.card

import com.google.gson.annotations.SerializedName as c

/**
 * actions may be null as well as empty, so callers must handle both.
 */
class ActionCardParameters(

    @c("icon_url") val iconUrl: String,

    @c("header_text") val headerText: String,

    @c("body_text") val bodyText: String,

    @c("insights_info") val insightsInfo: InsightsInfo?,

    @c("summary_text") val summaryText: String,

    @c("actions") val actions: List<CardAction>?,

)
