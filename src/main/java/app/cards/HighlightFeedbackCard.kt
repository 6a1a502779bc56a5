package app.cards

import app.insights.card.InsightsInfo

/**
 * Only constructor values count for equality, so two cards differing just in ctaText or
 * ctaDeeplink could never occur; both are always null here.
 */
data class HighlightFeedbackCard(
    override val cardType: String?,
    override val viewType: Int,
    override val title :String,
    override val insightsInfo: InsightsInfo?,
    val imageUrl: String,
    val negativeFeedbackCtaText:String,
    val positiveFeedbackCtaText:String
): InsightCard2() {
    // Not taken from the constructor, so they stay out of equals, hashCode and toString.
    override val ctaText: String? = null
    /**
     * With ctaDeeplink always null, this card never carries a deeplink of its own.
     */
    override val ctaDeeplink: String? = null
}
