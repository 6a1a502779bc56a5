/*
 * Describes a card with a title, optional description and icon URL, which carries insights info
 * but no call to action.
 */
package app.cards

import app.insights.card.InsightsInfo

data class SummaryCard(
    override val cardType: String?,
    override val viewType: Int,
    override val title: String,
    val description: String?,
    override val insightsInfo: InsightsInfo?,
    val iconUrl: String,
) : InsightCard2() {
    /**
     * Both call-to-action fields are fixed to null rather than taken as parameters.
     */
    override val ctaText: String? = null
    override val ctaDeeplink: String? = null
}
