/*
 * Carries one recommended plan's texts, background image, reasons list and call-to-action link,
 * plus its order numbers for the plans-tab section sort.
 */
package app.plans.cards

import kotlinx.collections.immutable.ImmutableList

data class RecommendedPlanData(
    val id: Int,
    val sectionTitle: String,
    val bgImgUrl: String,
    val planTitle: String,
    val planDescription: String,
    val planDurationText: String,
    val whyItWorksTitle: String,
    val whyItWorksReasons: ImmutableList<String>,
    val ctaText: String,
    val ctaUrl: String,
    override val plansTabOrderNumber: Int,
    override val plansTabDefaultOrderNumber: Int
) : PlanTabOrdering
