/*
 * Forwards a click on a specific meal type, together with the processed review it belongs to, to
 * the review view model.
 */
package com.obvivio.snap.review.presentation.ui

import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel
import app.review.edit.ReviewableLogs

private class MealTypeClickReference(
    private val viewModel: SnapReviewViewModel
) {
    fun handleMealTypeClick(
        processedReview: ReviewableLogs.ProcessedReview,
        mealType: MealTypeInterface.MealType
    ) {
        viewModel.onMealTypeClick(processedReview, mealType)
    }
}
