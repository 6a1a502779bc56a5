/*
 * Click handler that animates the camera sheet to expanded only when its current value is
 * COLLAPSED, and otherwise does nothing.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.material.SwipeableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ExpandIfCollapsedAction(
    private val state: SwipeableState<CameraUiState>,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        if (state.currentValue == CameraUiState.COLLAPSED) {
            // animateTo suspends, so it runs in the given scope.
            scope.launch { state.animateTo(CameraUiState.EXPANDED) }
        }
    }
}
