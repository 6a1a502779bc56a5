/*
 * Reloads review data by delegating directly to the shared loading routine.
 */
package com.obvivio.snap.review.presentation.viewmodel

internal suspend fun SnapReviewViewModel.loadReviewData() {
    loadReviewDataAccess()
}
