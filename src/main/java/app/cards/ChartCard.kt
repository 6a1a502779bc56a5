package app.cards

import app.insights.card.InsightV3LockConfig
import app.insights.card.InsightsInfo
import app.insights.card.SeriesMetadata

/**
 * Represents the chart card data
 *
 * @property dateLabels The labels shown for the dates
 * @property series The actual data to be shown on the chart.
 * @property seriesMetadata The meta data for each line
 *
 */
data class ChartCard(
        override val cardType: String?,
        override val viewType: Int,
        override val title: String,
        override val insightsInfo: InsightsInfo?,
        val lockConfig: InsightV3LockConfig?,
        val dates: List<String>,
        val dateLabels: List<String>,
        val series: List<List<Any>>,
        val seriesMetadata: List<SeriesMetadata>
) : InsightCard2() {
    /**
     * Subtitle and footer are never assigned here and stay null, so both values are null and are
     * not part of equals or copy.
     */
    override val ctaText: String?
        get() = subtitle
    override val ctaDeeplink: String?
        get() = footer

    /**
     * Kept outside the constructor, so equals, hashCode and copy ignore them.
     */
    private var subtitle: String? = null
    private var footer: String? = null
}
