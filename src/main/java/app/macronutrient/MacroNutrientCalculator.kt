package app.macronutrient

import com.obvivio.budget.constants.MacroNutrient
import kotlin.math.roundToInt

/**
 * Converts between the energy a macronutrient supplies and its weight: 4 kcal per gram of protein
 * or carbohydrate, 9 per gram of fat, 2 per gram of fibre.
 */
object MacroNutrientCalculator {

    private fun caloriesPerGram(macroNutrient: MacroNutrient): Int = when (macroNutrient) {
        MacroNutrient.PROTEIN, MacroNutrient.CARB -> 4
        MacroNutrient.FAT -> 9
        MacroNutrient.FIBRE -> 2
    }

    /** Grams of [macroNutrient] that supply [calories] kcal, rounded to the nearest gram. */
    @JvmStatic
    fun caloriesToGrams(macroNutrient: MacroNutrient, calories: Int): Int =
        (calories.toFloat() / caloriesPerGram(macroNutrient)).roundToInt()
}
