/*
 * A titled list of plan cards, with the two order numbers that OrderedItem requires.
 */
package lorbetec

import androidx.compose.runtime.Immutable
import kotlinx.collections.immutable.ImmutableList

@Immutable
data class PlansSection(
    val title: String,
    val plans: ImmutableList<PlanCardData>,
    override val plansInfoOrderNumber: Int,
    override val plansInfoDefaultOrderNumber: Int,
) : OrderedItem
