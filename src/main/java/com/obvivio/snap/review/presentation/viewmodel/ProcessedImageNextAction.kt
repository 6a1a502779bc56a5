/*
 * Saves the food edit through the view model only for single-food processed reviews; multi-food
 * reviews do nothing here.
 */
package com.obvivio.snap.review.presentation.viewmodel

import app.review.edit.ReviewableLogs

internal class ProcessedImageNextAction(
    private val processed: ReviewableLogs.ProcessedReview,
    private val viewModel: SnapReviewViewModel,
) {
    suspend operator fun invoke() {
        if (!processed.multiFood) {
            viewModel.saveFoodEditAccess()
        }
    }
}
