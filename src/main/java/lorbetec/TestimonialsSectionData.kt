/*
 * Holds immutable content for a testimonials section, with separate order positions for the plans
 * tab and for plans info.
 */
package lorbetec

import androidx.compose.runtime.Immutable

import kotlinx.collections.immutable.ImmutableList

import app.plans.cards.PlanTabOrdering

@Immutable
data class TestimonialsSectionData(
    val title: String,
    val subText: String?,
    val testimonials: ImmutableList<String>,
    override val plansTabOrderNumber: Int,
    override val plansTabDefaultOrderNumber: Int,
    override val plansInfoOrderNumber: Int,
    override val plansInfoDefaultOrderNumber: Int
) : PlanTabOrdering, OrderedItem {
    /**
     * Both derived order properties read the plans-info values; the tab values are never used
     * here.
     */
    val orderNumber: Int
        get() = plansInfoOrderNumber
    val defaultOrderNumber: Int
        get() = plansInfoDefaultOrderNumber
}
