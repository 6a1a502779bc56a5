/*
 * Holds a growth hook card's text, image, call-to-action link and view event name, with the
 * current and default PlanTabOrdering orders.
 */
package app.plans.cards

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class GrowthHookData(
    val title: String,
    val description: String,
    val imgUrl: String,
    val ctaText: String,
    val ctaUrl: String,
    val ctViewEvent: String,
    override val plansTabOrderNumber: Int,
    override val plansTabDefaultOrderNumber: Int
) : PlanTabOrdering
