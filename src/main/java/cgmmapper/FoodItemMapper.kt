package cgmmapper

import app.cgm.tracking.FoodLog
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.services.FoodLogReader
import com.obvivio.mealtype.MealTypeInterface

/**
 * A food log entry as the CGM tracking wrapper's food log (CgmTrackingViewModel edits and
 * deletes it on a CGM log): the fields FoodLogReader sends for the same row in a food log sync.
 */
object FoodItemMapper {

    fun buildCgmFoodLog(entry: FoodLogEntry, isDeleted: Boolean, serverId: Long): FoodLog {
        val mealType = FoodLogReader.splitMealType(
            MealTypeInterface.MealType.getMealTypeFromInt(entry.mealType).mealTypeChar
        )
        return FoodLog(
            serverId = serverId,
            foodId = entry.foodItem?.foodId ?: 0L,
            quantity = entry.quantity,
            mealType = mealType.first,
            mealSubType = mealType.second,
            entryTime = entry.diaryDate ?: "",
            measureWeight = entry.foodMeasureWeight?.measureWeight ?: 0.0,
            foodMeasureWeightMapId = entry.foodMeasureWeight?.rowId ?: 0L,
            foodName = entry.foodItem?.foodName ?: "",
            source = "N",
            logSource = (entry.loggingSource?.ordinal ?: 0).toString(),
            calorieValue = entry.foodItem?.totalCaloriesForQuantity ?: 0.0,
            deviceLogTime = System.currentTimeMillis(),
            isDeleted = isDeleted,
            consumedAt = entry.consumedAt,
        )
    }

    /** The food log entries picked for a CGM log, as its tagged (not deleted) food items. */
    fun mapToTaggedItems(entries: List<FoodLogEntry>): List<FoodLog> =
        entries.map { buildCgmFoodLog(it, false, it.serverId) }
}
