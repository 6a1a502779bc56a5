/*
 * Card data for a plan-comparison section: text, an image link and two order numbers.
 */
package lorbetec

import androidx.compose.runtime.Immutable

@Immutable
data class ComparePlansCardData(
    val title: String,
    val subText: String,
    val imageUrl: String,
    override val plansInfoOrderNumber: Int,
    override val plansInfoDefaultOrderNumber: Int,
) : OrderedItem
