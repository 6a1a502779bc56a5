/*
 * Reloads review data without touching the loading flag.
 */
package com.obvivio.snap.review.presentation.viewmodel

internal class RetryReload(private val viewModel: SnapReviewViewModel) {
    suspend operator fun invoke() {
        viewModel.loadReviewDataAccess()
    }
}
