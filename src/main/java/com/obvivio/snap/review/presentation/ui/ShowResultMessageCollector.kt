/*
 * Collects string resource ids from a flow and turns each into text through the context, for a
 * snackbar and a log entry.
 */
package com.obvivio.snap.review.presentation.ui

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.obvivio.base.AppLogger
import kotlinx.coroutines.flow.FlowCollector

private class ShowResultMessageCollector(
    private val context: Context,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        showResultMessage(value)
    }

    // Resolves the string resource, shows it in a snackbar and then logs it.
    private suspend fun showResultMessage(resId: Int) {
        // If the id does not name a string resource, getString throws Resources.NotFoundException.
        val message = context.getString(resId)
        snackbarHostState.showSnackbar(message)
        AppLogger.d("snap_tag", message)
    }
}
