/*
 * Groups a list of FoodSearchOption under a subtitle; the icon URL and title stay private.
 */
package fasting.options

import kotlinx.collections.immutable.ImmutableList

class OptionGroup(
    private val iconUrl: String,
    private val title: String,
    val subTitle: String,
    val options: ImmutableList<FoodSearchOption>
)
