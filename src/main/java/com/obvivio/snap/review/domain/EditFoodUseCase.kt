/*
 * Applies review-screen edits to stored food logs. Each path loads the logs by server id, builds
 * edited copies, and hands them to saveFoodLogs with the review timestamp. editData picks exactly
 * one kind of edit per call: a recognised alternative food first, then a searched alternative, and
 * otherwise a quantity or measurement change. changeMealType instead rewrites the meal type of
 * every food in a review in one save.
 */
package com.obvivio.snap.review.domain

import com.obvivio.mealtype.MealTypeInterface
import app.meal.sync.MealLogRepository
import app.review.edit.ReviewEditData
import app.review.edit.ReviewableLogs
import app.drararo.SnapAnalytics
import app.cgm.tracking.FoodLog as SnapFoodLog

class EditFoodUseCase(
    private val repository: MealLogRepository,
) {

    private suspend fun applyAlternativeFood(
        foodLog: SnapFoodLog,
        alternativeFood: ReviewableLogs.AlternativeFood,
        timestamp: Long?,
    ) {
        // Analytics gets the old and new names before the copy replaces foodName.
        SnapAnalytics.logEditFoodRecognised(foodLog.foodName, alternativeFood.foodName)
        // The calorieValue is set to 0.0 rather than carried over from the replaced food.
        val updated = foodLog.copy(
            foodId = alternativeFood.foodId.id,
            quantity = alternativeFood.quantity.value,
            measureWeight = alternativeFood.measurementType.measureWeight,
            foodMeasureWeightMapId = alternativeFood.measurementType.id,
            foodName = alternativeFood.foodName,
            calorieValue = 0.0,
        )
        repository.saveFoodLogs(listOf(updated), timestamp)
    }

    private suspend fun applyQuantityAndMeasurement(
        snapLog: SnapFoodLog,
        quantity: ReviewableLogs.Quantity?,
        measurementType: ReviewableLogs.MeasurementType?,
        timestamp: Long?,
    ) {
        // Each non-null argument is applied to the running copy, so both can change in a single
        // save.
        var updated: SnapFoodLog = snapLog
        if (quantity != null) {
            updated = updated.copy(quantity = quantity.value)
        }
        if (measurementType != null) {
            updated = updated.copy(
                measureWeight = measurementType.measureWeight,
                foodMeasureWeightMapId = measurementType.id,
            )
        }

        // If both arguments are null, nothing is saved.
        if (quantity != null || measurementType != null)
            repository.saveFoodLogs(listOf(updated), timestamp)
    }

    // A two-character code holds the meal type followed by its sub type.
    private fun splitMealTypeChar(mealTypeChar: String): Pair<String, String?> {
        // "AB" gives ("A", "B"). Any other length, including empty or three characters, keeps the
        // whole string as the meal type with a null sub type.
        return if (mealTypeChar.length == 2) {
            Pair(mealTypeChar[0].toString(), mealTypeChar[1].toString())
        } else {
            Pair(mealTypeChar, null)
        }
    }

    /**
     * Moves every food of the review to the given meal type and saves the updated logs.
     * @param newMealType New Meal Type to update the foodLog with
     */
    suspend fun changeMealType(
        review: ReviewableLogs.ProcessedReview,
        newMealType: MealTypeInterface.MealType,
    ) {
        val mealTypes = splitMealTypeChar(newMealType.mealTypeChar)

        val updatedLogs = mutableListOf<SnapFoodLog>()

        // Foods whose log is not found are skipped without error. The save below still runs, even
        // with an empty list.
        review.foods.forEach { item ->
            repository.getFoodLogById(item.serverLogId.id)?.copy(
                mealType = mealTypes.first,
                mealSubType = mealTypes.second
            )?.let(updatedLogs::add)
        }
        repository.saveFoodLogs(updatedLogs, review.timestamp)
    }

    suspend fun editData(edit: ReviewEditData){
        // Unlike DeleteFoodUseCase, a missing log here throws NullPointerException.
        val foodLog = repository.getFoodLogById(edit.serverId.id)
            ?: throw NullPointerException("SnapLog is unavailable to edit")

        // The branch order gives precedence, so quantity and measurement are ignored whenever
        // either alternative is set.
        when{
            edit.alternativeFood != null -> {
                applyAlternativeFood(foodLog, edit.alternativeFood, edit.timestamp)
            }
            edit.searchedAlternativeFood != null -> {
                applyAlternativeFood(foodLog, edit.searchedAlternativeFood, edit.timestamp)
            }
            else -> {
                applyQuantityAndMeasurement(foodLog, edit.quantity, edit.measurementType, edit.timestamp)
            }
        }
    }
}
