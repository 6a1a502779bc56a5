/*
 * Moves a processed review to another meal type, stores the change as the last edit result and
 * reloads review data.
 */
package com.obvivio.snap.review.presentation.viewmodel

import app.drararo.SnapAnalytics
import com.obvivio.mealtype.MealTypeInterface
import app.review.edit.ReviewMealTypeEditData
import app.review.edit.ReviewableLogs

internal suspend fun SnapReviewViewModel.changeMealType(
    item: ReviewableLogs.ProcessedReview,
    toMealType: MealTypeInterface.MealType,
) {
    loading.value = true
    editFoodUseCase.editMealType(item, toMealType)
    SnapAnalytics.logReviewAutoTrackedActions("edit_meal_type")
    // Stores the image id with the new meal type before the reload.
    lastEditResult = ReviewMealTypeEditData(item.imageId, toMealType)
    loadReviewDataAccess()
}
