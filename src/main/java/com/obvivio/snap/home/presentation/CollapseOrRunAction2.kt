/*
 * Tap handler that collapses an expanded camera sheet without running onClick, and runs onClick in
 * every other state.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.material.SwipeableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class CollapseOrRunAction2(
    private val state: SwipeableState<CameraUiState>,
    private val scope: CoroutineScope,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (state.currentValue == CameraUiState.EXPANDED) {
            // Launched because animateTo suspends, so the tap returns while the sheet is still
            // animating.
            scope.launch { state.animateTo(CameraUiState.COLLAPSED) }
        } else {
            onClick()
        }
    }
}
