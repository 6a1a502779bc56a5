/*
 * Holds the data for a highlight card that shows an image and can offer share text.
 */
package app.cards

import app.insights.card.InsightsInfo

/**
 * isShareable and shareText are independent, so shareText may be null even when isShareable is
 * true.
 */
data class HighlightCard(
    override val cardType: String?,
    override val viewType: Int,
    override val title :String,
    val description:String?,
    override val ctaText: String?,
    override val ctaDeeplink: String?,
    override val insightsInfo: InsightsInfo?,
    val imageUrl: String,
    val isShareable: Boolean,
    val shareText:String?
): InsightCard2()
