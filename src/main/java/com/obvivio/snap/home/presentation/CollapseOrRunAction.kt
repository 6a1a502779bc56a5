/*
 * Click handler that collapses the camera sheet when it is expanded, and otherwise runs the
 * wrapped onClick.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.material.SwipeableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class CollapseOrRunAction(
    private val state: SwipeableState<CameraUiState>,
    private val scope: CoroutineScope,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (state.currentValue == CameraUiState.EXPANDED) {
            // animateTo suspends, so it is launched in the scope and invoke returns before the
            // collapse finishes.
            scope.launch { state.animateTo(CameraUiState.COLLAPSED) }
        } else {
            onClick()
        }
    }
}
