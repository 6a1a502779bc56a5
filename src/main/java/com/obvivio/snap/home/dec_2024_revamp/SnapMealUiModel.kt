/*
 * Holds the display data for one snapped meal. Nutrient values appear both as numbers and as
 * formatted strings, next to the food items, an optional score banner, AI edit settings and an
 * optional list of suggested foods. Each food item may hold a swap alternative with its own ids
 * and quantity. These are plain classes, not data classes, so equality is by reference and any
 * copy has to be built by hand.
 */
package com.obvivio.snap.home.dec_2024_revamp

import com.obvivio.snap.data.model.SnapMethod

import kotlinx.collections.immutable.ImmutableList

class SnapMealUiModel(
    val imageId: Long,
    val mealFoodId: Long,
    val mealImageUrl: String,
    val snapMethod: SnapMethod,
    val mealType: String,
    val mealTypeDisplayString: String,
    val mealName: String,
    val quantity: Double,
    private val quantityDisplayString: String,
    val mealCalories: Int,
    val mealCaloriesDisplayString: String,
    val proteinDisplay: String,
    val protein: Double,
    val fatsDisplay: String,
    val fats: Double,
    val carbs: Double,
    val carbsDisplay: String,
    val fibreDisplay: String,
    val fibre: Double,
    val foodItems: ImmutableList<FoodItem2>,
    val mealScore: CtaBanner?,
    val isAIEditEnabled: Boolean,
    val aiFixTips: String,
    val suggestedFoods: ImmutableList<SuggestedFood>?
) {

    /**
     * Each item keeps its food, name and measure ids plus its own mealType; swapFood defaults to
     * null and quantityDisplayString may be null.
     */
    class FoodItem2(
        val foodId: Long,
        val foodNameId: Long,
        val measureId: Long,
        val foodName: String,
        private val measureName: String,
        val quantity: Double,
        private val calories: Int,
        val swapFood: SwapFood? = null,
        val quantityDisplayString: String?,
        val caloriesDisplayString: String,
        val mealType: String,
    ) {

        class SwapFood(
            val isSwapped: Boolean,
            val foodId: Long,
            val foodNameId: Long,
            val measureId: Long,
            val foodName: String,
            val quantity: Double
        )
    }

    class CtaBanner constructor(
        private val cta: String,
        private val iconUrl: String,
        val message: String
    ) {

    }

    /**
     * Suggested foods carry the same ids as a food item but no display strings or calories.
     */
    class SuggestedFood(
        val foodId: Long,
        val foodNameId: Long,
        val measureId: Long,
        val foodName: String,
        val quantity: Double,
    )
}
