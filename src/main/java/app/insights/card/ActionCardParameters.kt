/*
 * Gson model for an action card's parameters: an icon, header, body and summary text, optional
 * insights info, and an optional list of CardAction buttons.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

class ActionCardParameters(

    @SerializedName("icon_url") val iconUrl: String,

    @SerializedName("header_text") val headerText: String,

    @SerializedName("body_text") val bodyText: String,

    @SerializedName("insights_info") val insightsInfo: InsightsInfo?,

    @SerializedName("summary_text") val summaryText: String,

    @SerializedName("actions") val actions: List<CardAction>?,

)
