/*
 * Gson decodes a weekly report card with a summary, nested InsightsInfo, chart series and their
 * SeriesMetadata.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

/**
 * series is List<List<Any>>, so by default Gson puts numbers into each inner list as Double and
 * strings as String.
 */
data class WeeklyReportCardParameters(
    @SerializedName("insights_info")
    val insightsInfo: InsightsInfo,
    @SerializedName("section_summary")
    val sectionSummary: String,
    @SerializedName("series")
    val series: List<List<Any>>,
    @SerializedName("series_metadata")
    val seriesMetadata: List<SeriesMetadata>,
    @SerializedName("card_type")
    val cardType: String?
)
