package app.plans.cards

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

// Present sections, ordered by their tab order number and then by their default order number.
fun PlansTabScreenUIModel.sortedSections(): ImmutableList<PlanTabOrdering> {
    // Null sections are dropped first, so an all-null model yields an empty list. The sort is
    // stable, so full ties keep this listing order.
    return listOfNotNull(
        billBoardData,
        ourPlansPagerData,
        recommendedPlanData,
        testimonialsSection,
        statsSectionData,
        growthHookData,
        hPlusCardData
    ).sortedWith(compareBy<PlanTabOrdering> { it.plansTabOrderNumber }.thenBy { it.plansTabDefaultOrderNumber })
        .toImmutableList()
}
