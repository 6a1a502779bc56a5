/*
 * Display data for one meal suggestion, keyed by option id, with its image and tag lists and its
 * calorie value as text.
 */
package app.guide.ui

import kotlinx.collections.immutable.ImmutableList

data class MealSuggestionUIData(
    val optionId : String,
    val number : Int,
    val images : ImmutableList<String>,
    val tags : ImmutableList<String>,
    val summary : String,
    val calorie : String
)
