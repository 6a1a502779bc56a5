/*
 * Finishes a food edit by handing straight to the save routine.
 */
package com.obvivio.snap.review.presentation.viewmodel

internal suspend fun SnapReviewViewModel.completeFoodEdit() {
    saveFoodEditAccess()
}
