/*
 * Hides the given modal bottom sheet, suspending the caller until the hide animation ends.
 */
package com.obvivio.snap.manual_snap.presentation

import androidx.compose.material.ModalBottomSheetState

internal class HideSheetAction(
    private val state: ModalBottomSheetState,
) {

    suspend fun run() {
        state.hide()
    }
}
