/*
 * Turns a FoodEatenQuestionsModel answer into the models used for logging food. createFoodLogEntry
 * first builds the FoodItem through toFoodItem, then a FoodMeasureWeight from the model's measure
 * fields, and joins both with the meal type, date and source into one FoodLogEntry.
 */
package app.jalnoto

import com.obvivio.basic.dashboard.model.FoodEatenQuestionsModel
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_track.model.FoodMeasureWeight
import com.obvivio.mealtype.MealTypeInterface
import kotlin.math.roundToInt
import java.util.Calendar

object FoodLogEntryFactory {

    @JvmStatic
    fun createFoodLogEntry(
        foodDetails: FoodEatenQuestionsModel,
        mealType: MealTypeInterface.MealType,
        trackDate: Calendar,
        elsaLorSource: FoodLoggingSource
    ): FoodLogEntry {
        val foodItem = toFoodItem(foodDetails)
        val foodMeasure = FoodMeasureWeight().apply {
            this.foodId = foodDetails.foodId
            measureName = foodDetails.measureName
            measureWeight = foodDetails.measureWeight
            // Rank is fixed at 0. The rowId is the model's measureId, and toJsonPair later sends
            // it as the entry's measure id.
            measureRank = 0
            rowId = foodDetails.measureId
        }
        val newFoodLogEntry = FoodLogEntry().apply {
            this.foodItem = foodItem
            loggingSource = elsaLorSource
            foodMeasureWeight = foodMeasure
            // Stored as the enum ordinal, so reordering the MealType constants changes the value
            // saved for existing meals.
            this.mealType = mealType.ordinal
            quantity = foodDetails.foodQuantity
            // The date is written with the storage date format, the same string form the sync JSON
            // carries as diaryDate.
            diaryDate = ObvivioUtils.getStorageDateFormat().format(trackDate.time)
            // Measure weight times quantity, rounded, e.g. 50 × 2 = 100.
            totalQuantity = (foodMeasureWeight.measureWeight * quantity).roundToInt()
            // Both calorie fields take the model's energy as given; neither is scaled by quantity
            // here.
            this.foodItem.apply {
                foodCalories = foodDetails.energy
                totalCaloriesForQuantity = foodDetails.energy
            }
        }
        return newFoodLogEntry
    }

    fun toFoodItem(foodDetails: FoodEatenQuestionsModel): FoodItem {
        return FoodItem().apply {
            // id takes foodNameId while foodId takes foodId; these are separate values from the
            // model.
            id = foodDetails.foodNameId
            foodId = foodDetails.foodId
            foodName = foodDetails.foodName
            foodCalories = foodDetails.energy
            totalCaloriesForQuantity = foodDetails.energy
        }
    }
}
