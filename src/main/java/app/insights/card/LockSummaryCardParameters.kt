/*
 * Parameters for a locked summary card: icon, header, body and summary text, optional actions and
 * insight info, and a lock banner's text and background colour.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

/**
 * lockInfoHeader is filled from the JSON key lock_info_body_text, not from a header key.
 */
data class LockSummaryCardParameters(
    @SerializedName("icon_url")
    val iconUrl: String,
    @SerializedName("header_text")
    val headerText: String,
    @SerializedName("body_text")
    val bodyText: String,
    @SerializedName("actions")
    val actions: List<CardAction>?,
    @SerializedName("summary_text")
    val summaryText: String,
    @SerializedName("insights_info")
    val insightsInfo: InsightsInfo?,
    @SerializedName("lock_info_body_text")
    val lockInfoHeader: String,
    @SerializedName("lock_info_bg_color")
    val lockInfoHeaderBgColor: String,
)
