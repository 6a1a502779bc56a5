/*
 * Two-step tap handler. A tap on a collapsed sheet only expands it. A tap on an expanded sheet
 * runs onClick and then calls setExpanded(true) on the shared flag.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.material.SwipeableState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ExpandOrRunAction(
    private val state: SwipeableState<CameraUiState>,
    private val onClick: () -> Unit,
    private val scope: CoroutineScope,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (state.currentValue == CameraUiState.EXPANDED) {
            onClick()
            // This runs after onClick, so the callback still sees the flag's earlier value.
            expanded.setExpanded(true)
        } else {
            scope.launch { state.animateTo(CameraUiState.EXPANDED) }
        }
    }
}
