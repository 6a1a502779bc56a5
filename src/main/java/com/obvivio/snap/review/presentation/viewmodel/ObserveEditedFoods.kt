/*
 * Logs each edited-food state, suspending until that flow completes.
 */
package com.obvivio.snap.review.presentation.viewmodel

internal suspend fun SnapReviewViewModel.observeEditedFoods() {
    editedFoodFlow.collect(EditStateLogger)
}
