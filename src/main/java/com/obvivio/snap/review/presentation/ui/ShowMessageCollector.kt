/*
 * Shows each collected message string in a snackbar, then logs it under a fixed tag.
 */
package com.obvivio.snap.review.presentation.ui

import androidx.compose.material.SnackbarHostState
import com.obvivio.base.AppLogger
import kotlinx.coroutines.flow.FlowCollector

private class ShowMessageCollector(
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        showMessage(value)
    }

    private suspend fun showMessage(message: String) {
        // showSnackbar suspends until the snackbar is dismissed, so the log call and the next
        // emitted message both wait for it.
        snackbarHostState.showSnackbar(message)
        AppLogger.d("snap_tag", message)
    }
}
