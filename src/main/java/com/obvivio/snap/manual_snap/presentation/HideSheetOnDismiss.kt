/*
 * Hides the given modal bottom sheet on dismissal, with the same body as HideSheetAction.
 */
package com.obvivio.snap.manual_snap.presentation

import androidx.compose.material.ModalBottomSheetState

internal class HideSheetOnDismiss(
    private val state: ModalBottomSheetState,
) {

    suspend fun run() {
        state.hide()
    }
}
