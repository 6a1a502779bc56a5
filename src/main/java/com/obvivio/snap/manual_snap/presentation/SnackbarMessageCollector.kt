/*
 * Acts as a flow collector that turns each received string into a snackbar on the given host
 * state.
 */
package com.obvivio.snap.manual_snap.presentation

import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarMessageCollector(
    private val state: SnackbarHostState,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        showMessage(value)
    }

    private suspend fun showMessage(message: String) {
        // showSnackbar suspends until this snackbar is dismissed or times out, so later messages
        // wait their turn.
        state.showSnackbar(message = message)
    }
}
