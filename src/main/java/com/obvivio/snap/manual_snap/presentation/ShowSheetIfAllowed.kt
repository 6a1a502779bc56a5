/*
 * Shows the modal bottom sheet, but only when the showNoSkip check on its state returns true.
 */
package com.obvivio.snap.manual_snap.presentation

import androidx.compose.material.ModalBottomSheetState
import ui.showNoSkip

internal class ShowSheetIfAllowed(
    private val state: ModalBottomSheetState,
) {

    suspend fun run() {
        if (state.showNoSkip()) {
            state.show()
        }
    }
}
