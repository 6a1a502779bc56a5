/*
 * Effect that shows each resource id from the view model's toastFlow as a snackbar.
 */
package com.obvivio.snap.review.presentation.ui

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.obvivio.snap.review.presentation.viewmodel.SnapReviewViewModel
import kotlinx.coroutines.CoroutineScope

private class ShowResultMessagesEffect(
    private val viewModel: SnapReviewViewModel,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collection suspends while the flow is active and handles the ids one at a time.
        viewModel.toastFlow.collect(ShowResultMessageCollector(context, snackbarHostState))
    }
}
