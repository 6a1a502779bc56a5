/*
 * Sealed base listing the fields every insight card exposes; each subclass may fix some to null.
 */
package app.cards

import app.insights.card.InsightsInfo

sealed class InsightCard2 {
    abstract val cardType: String?
    abstract val viewType: Int
    abstract val title: String
    abstract val ctaText: String?
    abstract val ctaDeeplink: String?
    abstract val insightsInfo: InsightsInfo?
}
