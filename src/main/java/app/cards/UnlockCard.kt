/*
 * Describes a card inviting the user to unlock something, with its own colours, total and
 * remaining life counts, free-trial text and feature lists; it carries no insights info.
 */
package app.cards

import app.insights.card.InsightsInfo

import kotlin.Pair

/**
 * Colours are held as plain strings, and features are string pairs, so nothing here parses or
 * checks them.
 */
data class UnlockCard(
    override val cardType: String?,
    override val viewType: Int,
    override val title: String,
    val description: String?,
    override val ctaText: String?,
    override val ctaDeeplink: String?,
    val ctaTextColor: String,
    val ctaButtonColor: String,
    val cardBackgroundColor: String,
    val textColor: String,
    val totalLife: Int,
    val remainingLife: Int,
    val extraFeatureHeaderText: String?,
    val freeTrialText: String,
    val features: List<Pair<String, String>>,
    val extraFeatures: List<Pair<String, String>>,
) : InsightCard2() {
    /**
     * Fixed to null rather than taken as a parameter.
     */
    override val insightsInfo: InsightsInfo? = null
}
