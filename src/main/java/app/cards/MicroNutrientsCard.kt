/*
 * Holds a list of micronutrient entries, an optional lock config and the shared InsightCard2
 * members.
 */
package app.cards

import app.insights.card.InsightsInfo
import app.insights.card.InsightV3LockConfig
import app.insights.card.MicroNutrientsInfo

/**
 * The nutrients list may be empty, and nothing here checks its size or contents.
 */
data class MicroNutrientsCard(
    override val cardType: String?,
    override val viewType: Int,
    override val title: String,
    val description: String?,
    override val ctaText: String?,
    override val ctaDeeplink: String?,
    override val insightsInfo: InsightsInfo?,
    val lockConfig: InsightV3LockConfig?,
    val nutrients: List<MicroNutrientsInfo>
) : InsightCard2()
