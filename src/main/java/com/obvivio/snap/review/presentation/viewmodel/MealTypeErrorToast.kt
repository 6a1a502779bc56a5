/*
 * Emits the shared error message string resource on the view model's toast channel.
 */
package com.obvivio.snap.review.presentation.viewmodel

import com.obvivio.basic.R

internal class MealTypeErrorToast(private val viewModel: SnapReviewViewModel) {
    suspend operator fun invoke() {
        viewModel.toastChannel.emit(R.string.errorToastMessage)
    }
}
