/*
 * Holds the section title, background image, texts, price and call-to-action link of a card, plus
 * the PlanTabOrdering orders.
 */
package app.plans.cards

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class HPlusCardData(
    val sectionTitle: String,
    val bgImgUrl: String,
    val title: String,
    val description: String,
    val priceText: String,
    val ctaText: String,
    val ctaUrl: String,
    override val plansTabOrderNumber: Int,
    override val plansTabDefaultOrderNumber: Int
) : PlanTabOrdering
