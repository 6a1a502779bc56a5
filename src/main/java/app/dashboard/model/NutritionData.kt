/*
 * Compose-side nutrition summary for one date, using Compose Color values rather than strings;
 * only Calories carries absolute amounts, while each macro holds just a percentage and its color.
 */
package app.dashboard.model

import androidx.compose.ui.graphics.Color

data class NutritionData(
    val date: String,
    val calories: Calories,
    val protein: Protein,
    val carbs: Carbs,
    val fats: Fats,
    val fibre: Fibre
) {
    data class Calories(
        val calories: Int,
        val totalCalories: Int,
        val percentage: Int,
        val percentageColor: Color
    )

    /**
     * Protein, Carbs, Fats and Fibre extend this sealed type, but Calories does not, so code
     * matching on NutritionMacro never receives the calorie entry.
     */
    sealed class NutritionMacro

    data class Protein(
        val percentage: Int,
        val percentageColor: Color
    ): NutritionMacro()

    data class Carbs(
        val percentage: Int,
        val percentageColor: Color
    ): NutritionMacro()

    data class Fats(
        val percentage: Int,
        val percentageColor: Color
    ): NutritionMacro()

    data class Fibre(
        val percentage: Int,
        val percentageColor: Color
    ): NutritionMacro()
}
