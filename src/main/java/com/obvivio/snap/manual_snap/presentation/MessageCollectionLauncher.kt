/*
 * Starts MessageCollectionJob in its own coroutine so that the caller is not blocked by
 * collection.
 */
package com.obvivio.snap.manual_snap.presentation

import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MessageCollectionLauncher(
    private val model: DorvaTraViewModel,
    private val state: SnackbarHostState,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // launch returns at once, and cancelling the scope stops collection and snackbar display.
        scope.launch {
            MessageCollectionJob(model, state).run()
        }
    }
}
