/*
 * Callable wrapper that triggers the view model's retry when invoked with no arguments.
 */
package com.obvivio.snap.review.presentation.ui

import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel

private class RetryReference(private val viewModel: SnapReviewViewModel) {
    operator fun invoke() {
        viewModel.onRetry()
    }
}
