/*
 * Sort keys that sortedSections uses to order plans-tab sections.
 */
package app.plans.cards

interface PlanTabOrdering {
    val plansTabOrderNumber: Int
    /**
     * Tie-breaker, compared only when two sections share plansTabOrderNumber.
     */
    val plansTabDefaultOrderNumber: Int
}
