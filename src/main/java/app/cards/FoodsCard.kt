/*
 * Holds the data for a card that lists Food entries under a coloured header, with an optional lock
 * configuration.
 */
package app.cards

import app.insights.card.Food
import app.insights.card.InsightV3LockConfig
import app.insights.card.InsightsInfo

/**
 * Every constructor parameter, the foods list included, feeds the generated equals, hashCode and
 * copy.
 */
data class FoodsCard(
    override val cardType: String?,
    override val viewType: Int,
    override val title :String,
    override val ctaText: String?,
    override val ctaDeeplink: String?,
    val lockConfig: InsightV3LockConfig?,
    override val insightsInfo: InsightsInfo?,
    val cardHeaderColor:String,
    val foods: List<Food>
): InsightCard2()
