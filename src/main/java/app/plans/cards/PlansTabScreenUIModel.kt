/*
 * Gathers the plans tab's optional parts; sortedSections drops the null PlanTabOrdering fields and
 * orders the rest, while appBarData and bottomHelpSection stay out of that list.
 */
package app.plans.cards

import lorbetec.BottomHelpSectionData

data class PlansTabScreenUIModel(
    val appBarData: PlansAppBarData?,
    val billBoardData: PlanTabOrdering?,
    val ourPlansPagerData: PlanTabOrdering?,
    val recommendedPlanData: PlanTabOrdering?,
    val testimonialsSection: PlanTabOrdering?,
    val statsSectionData: PlanTabOrdering?,
    val growthHookData: PlanTabOrdering?,
    val hPlusCardData: PlanTabOrdering?,
    val bottomHelpSection: BottomHelpSectionData?,
)
