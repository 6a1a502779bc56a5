/*
 * Feeds every string from the view model's message flow into a SnackbarMessageCollector.
 */
package com.obvivio.snap.manual_snap.presentation

import androidx.compose.material.SnackbarHostState

internal class MessageCollectionJob(
    private val model: DorvaTraViewModel,
    private val state: SnackbarHostState,
) {

    suspend fun run() {
        val messageFlow = model.messageFlow
        // collect suspends until the flow completes or this coroutine is cancelled.
        messageFlow.collect(SnackbarMessageCollector(state))
    }
}
