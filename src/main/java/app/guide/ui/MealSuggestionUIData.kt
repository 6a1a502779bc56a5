package app.guide.ui

import kotlinx.collections.immutable.ImmutableList as e_2

/**
 * Calorie is kept as display text, so compute with it only after parsing.
 */
data class MealSuggestionUIData(
    val optionId : String,
    val number : Int,
    val images : e_2<String>,
    val tags : e_2<String>,
    val summary : String,
    val calorie : String
)
