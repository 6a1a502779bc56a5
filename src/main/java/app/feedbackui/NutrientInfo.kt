/*
 * Calories are kept as a number, while protein, fats, carbs and fibre are kept as strings.
 */
package app.feedbackui

data class NutrientInfo(
    val calories: Double,
    val protein: String,
    val fats: String,
    val carbs: String,
    val fibre: String
)
