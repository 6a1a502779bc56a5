/*
 * Turns a suggested FoodInfo into a FoodLogEntry tagged with the MEAL_SUGGESTIONS source. The
 * entry's measure, quantity and nutrients come from foodInfo.extraInfo, and its date is the
 * calendar time in the storage date format. Its FoodItem is built by toFoodItem, and the entry
 * then sets that item's calorie fields again from foodInfo.calories.
 */
package foodlog

import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_track.model.FoodInfo
import com.obvivio.food_track.model.FoodMeasureWeight
import com.obvivio.mealtype.MealTypeInterface
import java.util.Calendar
import kotlin.math.roundToInt

fun createFoodLogEntry(
    foodInfo: FoodInfo,
    mealType: MealTypeInterface.MealType,
    calendar: Calendar
): FoodLogEntry {
    val foodMeasureWeight = FoodMeasureWeight().apply {
        foodId = foodInfo.foodId
        measureName = foodInfo.measureName
        rowId = foodInfo.extraInfo.measureId
        measureWeight = foodInfo.extraInfo.measureWeight
    }

    val foodLogEntry = FoodLogEntry().apply {
        id = foodInfo.foodId
        foodItem = foodInfo.toFoodItem()
        loggingSource = FoodLoggingSource.MEAL_SUGGESTIONS
        this.foodMeasureWeight = foodMeasureWeight
        // Stores the meal type by enum ordinal, so reordering the enum changes the stored number.
        this.mealType = mealType.ordinal
        quantity = foodInfo.extraInfo.quantity
        diaryDate = ObvivioUtils.getStorageDateFormat().format(calendar.time)
        // Rounded to whole units: measure weight 30.0 with quantity 1.5 gives 45.
        totalQuantity = (foodMeasureWeight.measureWeight * quantity).roundToInt()
        foodItem.foodCalories = foodInfo.calories
        foodItem.totalCaloriesForQuantity = foodInfo.calories
    }

    return foodLogEntry
}

/**
 * Copies the name and macros. Both calorie fields get foodInfo.calories unchanged, with no scaling
 * by quantity.
 */
private fun FoodInfo.toFoodItem(): FoodItem {
    val foodItem = FoodItem().apply {
        id = extraInfo.foodNameId
        foodId = this@toFoodItem.foodId
        foodName = extraInfo.foodName
        foodCalories = calories
        totalCaloriesForQuantity = calories
        proteins = extraInfo.protein
        fats = extraInfo.fats
        carbs = extraInfo.carbs
        fibre = extraInfo.fibre
    }
    return foodItem
}
