/*
 * Holds a card's calories consumed against a budget, a calorie colour string and four
 * macronutrient entries, and overrides the shared members of InsightCard2.
 */
package app.cards

import app.insights.card.InsightsInfo
import app.insights.card.MacroInfo
import app.insights.card.InsightV3LockConfig

/**
 * Unlike the parsed InsightCard, this card's lock config is nullable, and its calorie values are
 * Double where the meal cards use Int.
 */
data class MacroNutrientsCard(
    override val cardType: String?,
    override val viewType: Int,
    override val title: String,
    val description: String?,
    override val ctaText: String?,
    override val ctaDeeplink: String?,
    override val insightsInfo: InsightsInfo?,
    val subtitle: String,
    val calorieConsumed: Double,
    val calorieBudget: Double,
    val calorieColor: String,
    val proteinInfo: MacroInfo,
    val carbInfo: MacroInfo,
    val fatsInfo: MacroInfo,
    val fibreInfo: MacroInfo,
    val lockConfig: InsightV3LockConfig?
) : InsightCard2()
