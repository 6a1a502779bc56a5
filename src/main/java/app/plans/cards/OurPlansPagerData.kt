/*
 * Carries a pager section's title, selection tiles and plan entries, plus the two numbers that
 * place it among plans-tab sections.
 */
package app.plans.cards

import kotlinx.collections.immutable.ImmutableList
import plan.ui.OurPlanData
import plan.ui.PlanSelectionTile

data class OurPlansPagerData(
    val title: String,
    val tabs: ImmutableList<PlanSelectionTile>,
    val plans: ImmutableList<OurPlanData>,
    override val plansTabOrderNumber: Int,
    override val plansTabDefaultOrderNumber: Int
) : PlanTabOrdering
