/*
 * Effect that routes the view model's message strings into snackbars.
 */
package com.obvivio.snap.review.presentation.ui

import androidx.compose.material.SnackbarHostState
import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel
import kotlinx.coroutines.CoroutineScope

private class ShowMessagesEffect(
    private val viewModel: SnapReviewViewModel,
    private val snackbarHostState: SnackbarHostState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collection suspends here for as long as the flow stays active and handles the messages
        // one at a time.
        viewModel.messages.collect(ShowMessageCollector(snackbarHostState))
    }
}
