/*
 * Immutable content for the benefits block: its title, its image URLs, and the current and default
 * order numbers that OrderedItem requires.
 */
package lorbetec

import androidx.compose.runtime.Immutable
import app.collections.immutable.ImmutableList

@Immutable
data class BenefitsSectionCardData(
    val title: String,
    val imageUrls: ImmutableList<String>,
    override val plansInfoDefaultOrderNumber: Int,
    override val plansInfoOrderNumber: Int
) : OrderedItem
