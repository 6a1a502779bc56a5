/*
 * Card data holding a title and an unchangeable list of coaches, with two order numbers required
 * by OrderedItem.
 */
package lorbetec

import androidx.compose.runtime.Immutable

@Immutable
data class CoachesShowcaseCardData(
    val title: String,
    val coaches: kotlinx.collections.immutable.ImmutableList<CoachItem>,
    override val plansInfoOrderNumber: Int,
    override val plansInfoDefaultOrderNumber: Int
) : OrderedItem
