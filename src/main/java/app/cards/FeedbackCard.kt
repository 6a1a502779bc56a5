/*
 * Holds a feedback card's question texts next to the shared InsightCard2 fields. Its
 * call-to-action text and deeplink are read from private fields.
 */
package app.cards

import app.insights.card.InsightsInfo

data class FeedbackCard(
        override val cardType: String?,
        override val viewType: Int,
        override val title: String,
        override val insightsInfo: InsightsInfo?,
        val question: String,
        val textInputQuestion: String,
        val textInputPlaceholder: String
) : InsightCard2() {
    override val ctaText: String?
        get() = subtitle
    override val ctaDeeplink: String?
        get() = footer

    /**
     * These lie outside the constructor, so equals, hashCode and copy ignore them, and they start
     * null.
     */
    private var subtitle: String? = null
    private var footer: String? = null
}
