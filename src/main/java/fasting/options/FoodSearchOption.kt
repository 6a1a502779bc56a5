/*
 * Holds one food-search choice's name, image, type, sub-option strings, prefill text and deeplink;
 * id stays private.
 */
package fasting.options

import kotlinx.collections.immutable.ImmutableList

class FoodSearchOption(
    private val id: Int,
    val name: String,
    val image: String,
    val type: String,
    val subOption: ImmutableList<String>,
    val preFillText: String,
    val deeplink: String
)
