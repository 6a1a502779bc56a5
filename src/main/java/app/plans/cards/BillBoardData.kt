/*
 * Holds the fixed texts and image URLs of a billboard card, plus the current and default orders
 * that PlanTabOrdering requires.
 */
package app.plans.cards

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class BillBoardData(
    override val plansTabOrderNumber: Int,
    val headerText: String,
    val headerTitle: String,
    val headerSubtitle: String,
    val heroImgUrl: String,
    val title: String,
    val graphImgUrl: String,
    val footerText: String,
    override val plansTabDefaultOrderNumber: Int
) : PlanTabOrdering
