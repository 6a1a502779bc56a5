/*
 * Tells the freemium config from the use case that a snap was reviewed.
 */
package com.obvivio.snap.review.presentation.viewmodel

internal suspend fun SnapReviewViewModel.loadSnapFreemiumReviewed() {
    getFreemiumConfigUseCase().onSnapReviewed()
}
