/*
 * Wraps the review view model so that a meal-type change click on a processed review is passed on
 * to onMealTypeChangeClick unchanged.
 */
package com.obvivio.snap.review.presentation.ui

import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel
import app.review.edit.ReviewableLogs

private class MealTypeChangeClickReference(
    private val viewModel: SnapReviewViewModel
) {
    fun handleMealTypeChangeClick(processedReview: ReviewableLogs.ProcessedReview) {
        viewModel.onMealTypeChangeClick(processedReview)
    }
}
