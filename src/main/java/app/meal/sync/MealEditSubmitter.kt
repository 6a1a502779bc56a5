package app.meal.sync

import app.food.api.MarkReviewedImageDonePostBody
import app.food.api.MarkReviewedImageDonePostBody.ImageUpdates
import app.food.api.MarkReviewedImageDonePostBody.UpdatedFoodData
import app.review.edit.ReviewEditData
import app.review.edit.ReviewMealTypeEditData
import app.review.edit.ReviewableLogs

/**
 * Builds the reviewed-image request body from per-food and meal-type edits and submits it.
 *
 * For each food, an alternative food wins over a searched one, which wins over the tracked one;
 * unedited quantity and measure fall back to the tracked values.
 */
class MealEditSubmitter(private val repository: MealLogRepository) {

    suspend fun submitReview(
        review: ReviewableLogs.ProcessedReview,
        editedFoodData: List<ReviewEditData>,
        editedMealTypeData: ReviewMealTypeEditData?
    ) {
        // An empty edit list still submits a body with no food updates.
        val updatedLogs = editedFoodData.map { editedFood ->
            val originalFood = review.foods.first { it.serverLogId == editedFood.serverId }
            // Alternative food is checked before searched food, so the alternative wins when both
            // are set.
            val updatedFoodId = when {
                editedFood.alternativeFood != null -> editedFood.alternativeFood.foodId
                editedFood.searchedAlternativeFood != null -> editedFood.searchedAlternativeFood.foodId
                else -> originalFood.foodId
            }
            // A null quantity or measure keeps the tracked value, so the body always carries
            // complete values.
            val updatedQuantity = editedFood.quantity?.value ?: originalFood.trackedQuantity.value
            val updatedMeasureName = editedFood.measurementType?.name ?: originalFood.trackedMeasurement.name

            UpdatedFoodData(
                foodLogId = editedFood.serverId.id,
                updatedFoodId = updatedFoodId.id,
                updatedQuantity = updatedQuantity,
                updatedMeasureName = updatedMeasureName
            )
        }

        // Meal-type edits for a different image are dropped; imageUpdates is then null.
        val mealTypeUpdated = if (editedMealTypeData != null && editedMealTypeData.imageId == review.imageId) {
            ImageUpdates(mealType = editedMealTypeData.mealType.mealTypeChar)
        } else null

        val updateImageData = MarkReviewedImageDonePostBody(
            imageId = review.imageId.id,
            updates = updatedLogs,
            imageUpdates = mealTypeUpdated
        )

        repository.submitMealEdits(updateImageData)
    }
}
