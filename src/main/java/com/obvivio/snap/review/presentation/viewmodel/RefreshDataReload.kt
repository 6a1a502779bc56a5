/*
 * Raises the loading flag before reloading review data, unlike the plain retry reload.
 */
package com.obvivio.snap.review.presentation.viewmodel

internal class RefreshDataReload(private val viewModel: SnapReviewViewModel) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        viewModel.loadReviewDataAccess()
    }
}
