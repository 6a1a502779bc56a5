/*
 * Holds a title, an optional description, an Int calorie budget and a list of recommended foods,
 * along with the shared InsightCard2 members.
 */
package app.cards

import app.insights.card.InsightsInfo
import app.insights.card.InsightV3LockConfig
import app.insights.card.RecommendedFood

/**
 * Its fields match MealSuggestionCard one for one, so only the class type tells the two apart.
 */
data class MealPortionsCard(
    override val cardType: String?,
    override val viewType: Int,
    override val title: String,
    val description: String?,
    val calorieBudget: Int,
    val foods: List<RecommendedFood>,
    override val ctaText: String?,
    override val ctaDeeplink: String?,
    override val insightsInfo: InsightsInfo?,
    val lockConfig: InsightV3LockConfig?
) : InsightCard2()
