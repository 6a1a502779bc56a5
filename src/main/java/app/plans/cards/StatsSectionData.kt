/*
 * An image URL with the two numbers used to sort it among sections.
 */
package app.plans.cards

data class StatsSectionData(
    val imageUrl: String,
    override val plansTabOrderNumber: Int,
    override val plansTabDefaultOrderNumber: Int
) : PlanTabOrdering
